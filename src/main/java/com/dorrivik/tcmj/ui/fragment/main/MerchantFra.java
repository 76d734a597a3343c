/*
 * A fragment that shows a paged list of shops from the shoplist endpoint, with three sort tabs,
 * pull-to-refresh and load-more. The fields page, totalPage, type and listBeans are the shared
 * state. Tab clicks, refresh and onResume set page to 1 and call shoplist, while load-more first
 * increments page. The callback clears the list when page is 1 and appends otherwise, and a failed
 * request steps page back. Tapping a row opens the shop detail screen with that row's id, and the
 * search bar opens the search screen.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.MerchantAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.CachableFrg;
import com.dorrivik.tcmj.ui.fragment.fra.SearchFra;
import com.dorrivik.tcmj.ui.fragment.fra.ShopDetailFra;
import com.dorrivik.tcmj.utils.SharePrefUtil;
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

import org.greenrobot.eventbus.EventBus;

public class MerchantFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    private MerchantAdapter merchantAdapter;
    /**
     * The adapter receives this same list object, so it must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old rows.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * Pages are 1-based. totalPage starts at 1, so a load-more before any response has arrived
     * reports no more data instead of requesting a page.
     */
    private int page = 1;
    private int totalPage = 1;

    @BindView(R.id.tvRemn)
    TextView tvRemn;

    @BindView(R.id.tvHaoping)
    TextView tvHaoping;

    @BindView(R.id.tvJuli)
    TextView tvJuli;

    /**
     * The sort key sent as "type". tvRemn sets it to "0", tvHaoping to "1" and tvJuli to "2".
     */
    private String type = "0";

    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.imSearch)
    ImageView imSearch;
    @BindView(R.id.llSeach)
    LinearLayout llSeach;

    @BindView(R.id.llseach)
    LinearLayout llseach;

    @Override
    protected int rootLayout() {
        return R.layout.fra_merchant;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        merchantAdapter = new MerchantAdapter(getContext(), listBeans);
        recyclerView.setAdapter(merchantAdapter);

        merchantAdapter.setOnItemClickListener(new MerchantAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                Bundle bundle = new Bundle();
                // The click position is used directly as an index into listBeans, so adapter
                // positions must match list positions.
                bundle.putString("shopId", listBeans.get(firstPosition).id);
                ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class, bundle);
            }
        });

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page 3 and totalPage 3 this marks the end and sends no
                // request; with page 2 of 3 it moves to page 3 and fetches that page.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                shoplist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                shoplist();
                // Clears any earlier end-of-data state, so load-more works again after the reload.
                refreshLayout.setNoMoreData(false);
            }
        });
        llseach.setOnClickListener(this);
        tvRemn.setOnClickListener(this);
        tvHaoping.setOnClickListener(this);
        tvJuli.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llseach:
                ActivitySwitcher.startFragment(getActivity(), SearchFra.class);
                break;
            case R.id.tvRemn:
                // Each tab highlights itself, greys the other two and resets paging and the
                // end-of-data flag before reloading, so results for the new sort start from page
                // 1.
                type = "0";

                tvRemn.setTextColor(getResources().getColor(R.color.theme_color));
                tvHaoping.setTextColor(getResources().getColor(R.color.txt_33));
                tvJuli.setTextColor(getResources().getColor(R.color.txt_33));
                page = 1;
                smart.setNoMoreData(false);
                shoplist();
                break;

            case R.id.tvHaoping:

                type = "1";

                tvRemn.setTextColor(getResources().getColor(R.color.txt_33));
                tvHaoping.setTextColor(getResources().getColor(R.color.theme_color));
                tvJuli.setTextColor(getResources().getColor(R.color.txt_33));
                page = 1;
                smart.setNoMoreData(false);
                shoplist();

                break;
            case R.id.tvJuli:
                type = "2";

                tvRemn.setTextColor(getResources().getColor(R.color.txt_33));
                tvHaoping.setTextColor(getResources().getColor(R.color.txt_33));
                tvJuli.setTextColor(getResources().getColor(R.color.theme_color));
                page = 1;
                smart.setNoMoreData(false);
                shoplist();

                break;
        }
    }

    private void shoplist() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("uid", userId);
        // When no coordinates are stored under "lng" and "lat", fixed default coordinates are sent
        // instead.
        params.put("longitude", SharePrefUtil.getString(getContext(), "lng", "116.403981"));
        params.put("latitude", SharePrefUtil.getString(getContext(), "lat", "39.91095"));
        // nowPage carries the current page, and each page asks for 10 rows.
        params.put("nowPage", page);
        params.put("pageCount", "10");
        params.put("city", AppConsts.DEFAULTCITY);

        mOkHttpHelper.post_json(getContext(), Url.shoplist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                smart.finishRefresh();
                smart.finishLoadMore();
                // Undoes the increment from load-more. For example, if a load-more from 2 to 3
                // fails, page returns to 2 and the next load-more asks for 3 again; page 1 stays
                // at 1.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // totalPage changes only when the server sends a non-empty value; otherwise the
                // previous count is kept.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }

                smart.finishLoadMore();
                smart.finishRefresh();

                // Page 1 means a fresh load, so the old rows are dropped and the adapter is
                // notified before the new rows are appended.
                if (page == 1) {
                    listBeans.clear();
                    merchantAdapter.notifyDataSetChanged();
                }

                // A null dataList adds nothing, so an empty first page leaves the list empty and
                // shows the no-data view.
                if (resultBean.data.dataList != null)
                    listBeans.addAll(resultBean.data.dataList);

                // The no-data view shows only when nothing is listed.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);

                }
                // One notify after the append covers both a fresh load and an appended page.
                merchantAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                smart.finishRefresh();
                smart.finishLoadMore();
                // Same recovery as onFailure: the refresh and load-more indicators stop and page
                // steps back so the failed page is retried.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first display, so rows loaded
        // before are replaced, not appended again.
        page = 1;
        // Clears the end-of-data flag left over from an earlier visit, so load-more is possible
        // again after this reload.
        smart.setNoMoreData(false);
        shoplist();
    }
}
