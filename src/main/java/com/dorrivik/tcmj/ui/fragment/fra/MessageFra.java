/*
 * Shows the signed-in member's system messages as a paged list with pull-to-refresh and load-more.
 * onCreateView binds the views and then runs initView, which wires the adapter, the item taps and
 * the refresh listener, and fetches page 1. mymembernoticeslist posts the current page and, on
 * reply, either replaces or extends listBeans before redrawing. The fields page and totalPage are
 * shared between the refresh listener and the request callbacks: page is moved before a request
 * and moved back if the request fails. Tapping a row marks it read locally, opens a detail screen
 * and reports the read through pushreadsingle.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.MessageListAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.OkHttpHelper;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.SharePrefUtil;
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
 * 系统消息
 */
public class MessageFra extends TitleFragment {
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after that the bound
     * view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.fr)
    FrameLayout fr;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MessageListAdapter messageListAdapter;
    /**
     * The list handed to the adapter at construction; the code only changes it in place (clear,
     * addAll, field edits) and then calls notifyDataSetChanged, never assigning a new list.
     */
    private ArrayList<DataListBean> listBeans;
    /**
     * One-based page number sent as nowPage; totalPage starts at 1, so a load-more before any
     * reply stops at once instead of requesting page 2.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        // Binding has to come before initView, which reads xRecyclerView and refreshLayout
        // straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "系统消息";
    }

    public void initView() {
        listBeans = new ArrayList<>();
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        messageListAdapter = new MessageListAdapter(getContext(), listBeans);
        xRecyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // The row is marked read locally before any server call, so it redraws as read
                // even if the later report fails.
                listBeans.get(position).isRead = "1";
                messageListAdapter.notifyDataSetChanged();
                // Messages without an orderId open MessageDetailFra with their title, content and
                // date; messages with one open OrderDetailsFra keyed only by "orderid".
                if (StringUtil.isEmpty(listBeans.get(position).orderId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", listBeans.get(position).title);
                    bundle.putString("content", listBeans.get(position).content);
                    bundle.putString("createDate", listBeans.get(position).createDate);
                    ActivitySwitcher.startFragment(getActivity(), MessageDetailFra.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", listBeans.get(position).orderId);
                    ActivitySwitcher.startFragment(getActivity(), OrderDetailsFra.class, bundle);
                }
                // Sent after navigation starts; none of its callbacks act on the result.
                pushreadsingle(listBeans.get(position).id);
            }

            @Override
            public void OnDelateClickListener(int position) {
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 3 and totalPage 3 no request is made and the footer is set to
                // no more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // Advanced before the request so that onSuccess sees the new page; onFailure and
                // onError step it back.
                page++;
                mymembernoticeslist();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the list instead of appending; clearing
                // no-more-data lets load-more work again after the last page was reached.
                page = 1;
                mymembernoticeslist();
                refreshLayout.setNoMoreData(false);
            }
        });

        mymembernoticeslist();
    }

    //会员消息列表
    private void mymembernoticeslist() {
        Map<String, Object> parms = new HashMap<>();
        // The uid saved in shared preferences, or null when none is stored.
        parms.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        parms.put("nowPage", page);
        // Ten items per page, sent as a string while nowPage is sent as an int.
        parms.put("pageCount", "10");

        OkHttpHelper.getInstance().post_json(getContext(), Url.mymembernoticeslist, parms, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the increment from onLoadMore: a failed page 2 returns page to 1, so the
                // next load-more asks for page 2 again; page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                // A blank totalPage keeps the previous value; a non-numeric one makes parseInt
                // throw.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the whole list (first load or refresh); later pages are appended
                // after the rows already shown.
                if (page == 1) {
                    listBeans.clear();
                    messageListAdapter.notifyDataSetChanged();
                }
                if (resultBean.data.dataList != null) {

                    listBeans.addAll(resultBean.data.dataList);
                }
                // The no-data panel depends on the whole accumulated list, not on this page, so an
                // empty later page leaves earlier rows showing.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }

                messageListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Same rollback as onFailure, so a server error on page n leaves page at n - 1.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //  個人消息單條閱讀

    private void pushreadsingle(String id) {
        // Reports one message as read; every callback is empty, so a failure leaves the local
        // isRead of "1" unchanged and nothing is retried.
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid", SharePrefUtil.getString(getContext(), "uid", null));
        parms.put("id", id);

        OkHttpHelper.getInstance().post_json(getContext(), Url.pushreadsingle, parms, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {


            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later see refreshLayout as null and return
        // early.
        unbinder.unbind();
    }
}
