/*
 * Lists the reviews written by the user in userId, ten per page, in a pull-to-refresh list.
 * onCreateView binds the views and calls initView, which wires the adapter and the refresh and
 * load-more listener and then fetches page 1. appraiseslist posts the current page, and its
 * onSuccess merges the answer into listBeans and redraws the adapter. page and totalPage are
 * shared: the listeners move page before each request, and the callback reads page to decide
 * between replacing the list and appending to it.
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
import com.dorrivik.tcmj.adapter.EvaluateAdapter;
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
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的评价: the reviews the user has written (Url.appraiseslist by uid instead of a product id).
 */
public class MelookFra extends TitleFragment {
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private EvaluateAdapter adapter;
    /**
     * The rows the adapter was built with; onSuccess clears and fills this list, then tells the
     * adapter to redraw.
     */
    private ArrayList<DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page number sent as nowPage; pull-to-refresh resets it to 1 and load-more raises it
     * by one.
     */
    private int page = 1;
    /**
     * Last page the server has reported. It stays 1 until an answer carries totalPage, so
     * load-more is refused until then.
     */
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "我的评价";
    }

    public void initView() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EvaluateAdapter(getContext(), listBeans);
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EvaluateAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {

            }

            @Override
            public void Onchakandatu(int firstPosition, int position) {

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3, load-more on page 1 fetches page 2 and on page 2 fetches page
                // 3. On page 3 it only marks the list as having no more data and sends no request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                appraiseslist();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess clear the list before adding, so the
                // refreshed page replaces the shown rows instead of being appended.
                page = 1;
                appraiseslist();
                // Reopens load-more, which an earlier last page may have closed with
                // setNoMoreData(true).
                refreshLayout.setNoMoreData(false);
            }
        });
        // The first page is fetched once, here, when the view is created; after that only the
        // user's gestures load data.
        appraiseslist();
    }

    //我的评价列表
    private void appraiseslist() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The page number goes as a string, and pageCount fixes the page size at ten rows.
        params.put("nowPage", page + "");
        params.put("pageCount", "10");
        mOkHttpHelper.post_json(getContext(), Url.appraiseslist, params, new BaseCallback<ResultBean>() {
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
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                // An empty totalPage keeps the last known value; a non-numeric one makes
                // Integer.parseInt throw NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                // Both spinners are stopped, whichever gesture started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and any later page is appended, so rows 1 to 10 are
                // followed by rows 11 to 20.
                if (page == 1) {
                    listBeans.clear();
                }
                listBeans.addAll(resultBean.data.dataList);
                // The empty-state view shows only when the merged list has no rows.
                llNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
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
