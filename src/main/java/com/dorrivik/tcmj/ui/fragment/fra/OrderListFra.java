/*
 * Shows one paged list of orders for userId, ten rows at a time, in a pull-to-refresh list.
 * initView reads "state" and "service" from the arguments and wires the adapter and listeners, but
 * it fetches nothing. onResume loads page 1 each time the screen shows, and the pull and load-more
 * gestures call myorderlist for the other pages. "service" picks both the endpoint and the detail
 * screen that a tap opens. page and totalPage are shared between the gestures and the callback,
 * which replaces the list on page 1 and appends on later pages.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.OrderListAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One page of the goods orders (OrderFra, Tuikuan): "state" "" all, "0" 待付款, "1" 待发货,
 * "2" 待收货, "3" 待评价, "4" refunds. A row opens OrderDetailsFra. With "service" true (HomeMineFra's
 * 施工订单) it is a screen of its own listing the service orders; a row opens SupportOrderDetailsFra.
 */
public class OrderListFra extends TitleFragment {
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private OrderListAdapter adapter;
    private ArrayList<DataListBean> listBeans = new ArrayList<>();
    /**
     * Status filter passed unchanged as the "state" parameter; null when the arguments lack it.
     */
    private String state;
    /**
     * false when the arguments lack "service", which gives the goods-order list.
     */
    private boolean service;
    private int page = 1;
    /**
     * Stays 1 until an answer reports totalPage, so load-more is refused until then.
     */
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // Read once here and kept in fields, because the click handler and every myorderlist call
        // use them later.
        state = getArguments().getString("state");
        service = getArguments().getBoolean("service");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListAdapter(getContext(), listBeans);
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // Service orders are opened by their order number alone, under "orderNum". Goods
                // orders pass both the id and the number, under "orderid" and "ordernum".
                if (service) {
                    bundle.putString("orderNum", listBeans.get(position).orderNum);
                    ActivitySwitcher.startFragment(getActivity(), SupportOrderDetailsFra.class, bundle);
                    return;
                }
                bundle.putString("orderid", listBeans.get(position).id);
                bundle.putString("ordernum", listBeans.get(position).orderNum);
                ActivitySwitcher.startFragment(getActivity(), OrderDetailsFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 4, load-more on page 4 only sets no-more-data and sends nothing.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                myorderlist();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the callback clear the list, so a refresh replaces the rows rather
                // than appending them.
                page = 1;
                myorderlist();
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from an order's detail the statuses may have moved on.
        page = 1;
        // A previous last page may have set no-more-data; reopening it lets load-more work on the
        // reloaded list.
        refreshLayout.setNoMoreData(false);
        // This is also the first load, since initView does not fetch.
        myorderlist();
    }

    //我的订单列表
    private void myorderlist() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("state", state);
        params.put("nowPage", page);
        params.put("pageCount", "10");
        // service chooses Url.orderlist over Url.myorderlist; both get the same parameters.
        mOkHttpHelper.post_json(getContext(), service ? Url.orderlist : Url.myorderlist, params, new BaseCallback<ResultBean>() {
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
                // A page the pager has let go of has no views left to fill.
                if (refreshLayout == null) {
                    return;
                }
                // An empty totalPage keeps the previous value.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages are appended: page 2's ten rows go
                // after page 1's ten, giving 20.
                if (page == 1) {
                    listBeans.clear();
                }
                // A missing dataList adds nothing but still completes the page, so the empty view
                // can still be shown.
                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);
                }
                // The empty-state view shows only when no rows are held.
                llNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "施工订单";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
