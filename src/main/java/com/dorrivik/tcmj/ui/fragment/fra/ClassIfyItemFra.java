/*
 * Lists a category's products page by page, with pull-to-refresh and load-more. initView reads the
 * title and categoryId arguments, gives the adapter the listBeans list that the callbacks edit,
 * wires item and shop taps, and loads page one. goodslist posts the page number with the category
 * and fixed filters. Its success replaces the list on page one or appends to it on later pages and
 * updates totalPage, while failure and error stop the indicators and step page back. page and
 * totalPage are the state shared between the refresh listener and those callbacks.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.RecommendAdapter;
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
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 分类
 * 列表页面
 */

public class ClassIfyItemFra extends TitleFragment {
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.fr)
    FrameLayout fr;
    Unbinder unbinder;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    private RecommendAdapter recommendAdapter;
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * page is one-based and is the page last requested. totalPage starts at 1, so before the first
     * answer a load-more pull marks no more data without sending a request.
     */
    private int page = 1;
    private int totalPage = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String title, categoryId;

    @Override
    public String getTitleName() {
        return "列表名称";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        title = getArguments().getString("title");
        categoryId = getArguments().getString("categoryId");
        act.titleTv.setText(title);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new RecommendAdapter(getContext(), listBeans);
        xRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                Bundle bundle = new Bundle();
                // Click positions are used as indexes into listBeans, so they match only while the
                // adapter shows the same rows as that list.
                bundle.putString("productid", listBeans.get(firstPosition).id);
                ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
            }

            @Override
            public void OnShopClickListener(int firstPosition) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", listBeans.get(firstPosition).shopId);
                ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, pulls load pages 2 and 3; the next pull, at page 3, only marks
                // no more data and sends nothing.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    goodslist();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh returns to page one and clears the no-more-data flag at once, before the
                // asynchronous answer arrives, so load-more works again after a refresh.
                page = 1;
                goodslist();
                refreshLayout.setNoMoreData(false);
            }
        });
        goodslist();
    }


    //获取商城商品列表
    private void goodslist() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "6");
        params.put("key", "");
        params.put("categoryId", categoryId);
        params.put("shopCategory", "");
        // nowPage is sent as a number and pageCount as the string "10".
        params.put("nowPage", page);
        params.put("pageCount", "10");
        params.put("city", AppConsts.DEFAULTCITY);
        mOkHttpHelper.post_json(getContext(), Url.goodslist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Giving back the failed page lets the next pull retry it: a load-more that raised
                // page from 2 to 3 and failed returns to 2. Page one never drops to zero, and a
                // failed refresh keeps the old list.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                // An empty totalPage keeps the last known value.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page one clears the list before appending, so a refresh replaces the rows
                // instead of duplicating them.
                if (page == 1) {
                    listBeans.clear();
                    recommendAdapter.notifyDataSetChanged();
                }
                // A null dataList adds nothing; on page one that leaves the list empty and the
                // no-data view shown.
                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);
                }
                // The no-data view shows only when nothing is listed.
                if (listBeans.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                recommendAdapter.notifyDataSetChanged();
            }

            // The list is untouched; the indicators stop and the page that failed is given back.
            @Override
            public void onError(Response response, int code, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) page--;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets the bound fields to null, which is what the refreshLayout
        // checks in the callbacks detect.
        unbinder.unbind();
    }
}
