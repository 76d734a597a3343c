/*
 * Loads the user's coupons for one state one page at a time and, when the screen was opened to
 * pick a coupon, hands a tapped one back to the caller. initView reads the arguments, installs
 * CouponAdapter over listBeans and sends the first mycouponlist request. Pull-to-refresh resets
 * page to 1, and load-more advances page until it reaches totalPage. Each successful answer
 * updates totalPage, then replaces or extends listBeans, shows or hides the empty text, and
 * redraws the adapter. page, totalPage and listBeans are shared by the refresh listener, the
 * request callback and the adapter.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One coupon tab of DiscountsFra: the user's coupons of "state" ("0" 未使用, "1" 已使用, "2" 已过期)
 * from coupon/can-use. With a "type" (AffirmOrderFra) a tap on an unused coupon hands its amount
 * back as "manjian" with result 111 and closes the screen.
 */
public class DiscountsItemFra extends TitleFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    Unbinder unbinder;
    /**
     * Only onSuccess changes this list; the adapter reads it directly, so each change is followed
     * by notifyDataSetChanged.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * Sent to the server as the coupon state and also read by the adapter, where "0" selects the
     * theme colour and allows picking.
     */
    private String state;
    /**
     * Non-empty only when a caller wants a coupon back; it gates the row click.
     */
    private String type;
    /**
     * Passed unchanged as the request's money parameter.
     */
    private String money;
    /**
     * The 1-based page last requested; onSuccess compares it with 1 to choose between replacing
     * and appending.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more stops at once until a response reports more pages.
     */
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_discounts_item, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The arguments Bundle must exist; any of state, type or money may be absent and stay
        // null.
        state = getArguments().getString("state");
        type = getArguments().getString("type");
        money = getArguments().getString("money");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CouponAdapter());
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, load-more requests pages 2 and 3; the next pull finds
                // 3 >= 3 and only marks no more data, with no request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    mycouponlist();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mycouponlist();
                // Turns load-more back on after an earlier pull reached the end of the list.
                refreshLayout.setNoMoreData(false);
            }
        });
        mycouponlist();
    }

    //优惠券列表
    private void mycouponlist() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("state", state);
        params.put("money", money);
        params.put("nowPage", page);
        // Only onSuccess acts; the other callbacks are empty, so after them the list keeps its
        // previous rows.
        mOkHttpHelper.post_json(getContext(), Url.mycouponlist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (recyclerView == null) {
                    return; // the page was closed meanwhile
                }
                // An empty totalPage keeps the count already known; a non-empty one must parse as
                // an int.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                // Both indicators are finished whichever gesture started the load, so one callback
                // serves the first load, refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 replaces the rows and later pages append, e.g. 10 rows followed by a page
                // 2 of 10 give 20.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);
                }
                // The empty text depends on the whole list, not on the last page alone.
                tvNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Holds no data of its own; it reads the fragment's listBeans and state.
     */
    private class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_discounts, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final DataListBean bean = listBeans.get(position);
            holder.tvMoney.setText("¥" + bean.money);
            holder.tvTitle.setText(bean.title);
            holder.tvTime.setText(bean.startTime + "至" + bean.endTime);
            // The colour follows the tab's state, not the single coupon: rows of the "0" tab use
            // theme_color and the others use txt_99.
            holder.tvMoney.setTextColor(ContextCompat.getColor(getContext(), "0".equals(state) ? R.color.theme_color : R.color.txt_99));
            // A new listener is set on every bind and replaces the one from the row's earlier
            // position, so a click always uses the bean shown now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unused coupon can be picked, and only when a caller asked for one.
                    if (!StringUtil.isEmpty(type) && "0".equals(state)) {
                        // The amount goes back as the string bean.money under "manjian" with
                        // result code 111, which the caller has to match.
                        Intent intent = new Intent();
                        intent.putExtra("manjian", bean.money);
                        act.setResult(111, intent);
                        act.finishSelf();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvMoney, tvTitle, tvTime;

            Holder(View itemView) {
                super(itemView);
                tvMoney = itemView.findViewById(R.id.tvMoney);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvTime = itemView.findViewById(R.id.tvTime);
            }
        }
    }
}
