/*
 * Pages through a product's reviews ten at a time into listBeans, which EvaluateAdapter shows.
 * Pull-to-refresh restarts at page 1, and load-more advances page until totalPage. appraiseslist
 * posts the product id and the page; its success callback finishes both indicators, then replaces
 * or extends the list. A tapped media item is routed by its URL to a video or a picture screen.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.EvaluateAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.activity.PictureReviewAct;
import com.dorrivik.tcmj.ui.activity.TestVideoActivity;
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
 * 全部评价: every review of the product ("productid"); a picture opens full size, a video plays.
 */
public class LookFra extends TitleFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    Unbinder unbinder;

    private String productid;
    /**
     * page is the 1-based page last requested; totalPage starts at 1, so load-more stops until a
     * response reports more.
     */
    private int page = 1, totalPage = 1;
    /**
     * Cleared and refilled in place, and the adapter is notified after each change.
     */
    private ArrayList<DataListBean> listBeans = new ArrayList<>();
    private EvaluateAdapter adapter;

    @Override
    public String getTitleName() {
        return "全部评价";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_look, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The arguments must hold productid; it is sent as the request's id.
        productid = getArguments().getString("productid");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EvaluateAdapter(getContext(), listBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EvaluateAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
            }

            @Override
            public void Onchakandatu(int firstPosition, int position) {
                // firstPosition picks the review and position picks the media item within
                // EvaluateAdapter.pictures of that review.
                String url = EvaluateAdapter.pictures(listBeans.get(firstPosition)).get(position);
                // Substring test anywhere in the URL: ".../a.mp4" opens TestVideoActivity and
                // ".../a.jpg" opens PictureReviewAct, each with the URL as "url".
                Intent intent = new Intent(getActivity(), url.contains(".mp4") ? TestVideoActivity.class : PictureReviewAct.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // At the last page no request is sent; the layout is only marked as having no more
                // data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                appraiseslist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                appraiseslist();
                refreshLayout.setNoMoreData(false);
            }
        });
        appraiseslist();
    }

    private void appraiseslist() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", productid);
        // The page is sent as a string, with a fixed page size of 10.
        params.put("nowPage", String.valueOf(page));
        params.put("pageCount", "10");
        mOkHttpHelper.post_json(getContext(), Url.appraiseslist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                // An empty totalPage keeps the count already known.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 replaces the list and later pages append, so two pages of 10 give 20
                // rows.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Response response) {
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
}
