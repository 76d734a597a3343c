/*
 * Shows a two-pane category browser: top-level entries in a vertical list on the left, and the
 * selected entry's second-level entries in a three-column staggered grid on the right. initView
 * connects both adapters to the shared lists stairlist and secondlist and then calls categoryfir.
 * When categoryfir succeeds, it fills the left list and, if that list is non-empty, stores the
 * first entry's id and calls categorysec. categorysec posts the current id and refills the right
 * grid; left taps, pull-to-refresh and load-more all go through it too. Right taps open
 * ClassIfyItemFra with the entry's name and id, or open LoginFra or MappingFra depending on the
 * stored uid.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.RightAdapter;
import com.dorrivik.tcmj.adapter.StairAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.CachableFrg;
import com.dorrivik.tcmj.ui.fragment.fra.ClassIfyItemFra;
import com.dorrivik.tcmj.ui.fragment.fra.MappingFra;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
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

public class ClassIfyFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.RecyclerViewLeft)
    RecyclerView RecyclerViewLeft;
    @BindView(R.id.RecyclerViewRight)
    RecyclerView RecyclerViewRight;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.rlTag)
    RelativeLayout rlTag;

    private RightAdapter rightAdapter;
    private StairAdapter stairAdapter;
    private ArrayList<DataListBean> listBeansOne = new ArrayList<>();

    /**
     * Backs the left list. The same instance is handed to stairAdapter, so it is refilled in place
     * with clear and addAll rather than reassigned; a new list object would leave the adapter
     * showing the old one.
     */
    private List<DataListBean> stairlist = new ArrayList<>();
    /**
     * Backs the right grid and is shared with rightAdapter in the same way, so responses must be
     * copied into it rather than assigned over it.
     */
    private List<DataListBean> secondlist = new ArrayList<>();
    /**
     * Top-level id that categorysec sends. It stays null until categoryfir succeeds with a
     * non-empty list or a left item is tapped, so a refresh before then posts a null id.
     */
    private String id;
    /**
     * Reset to 1 on refresh and raised by load-more; compared with totalPage to decide whether
     * more can load.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.fra_classify;
    }

    @Override
    protected void initView() {

        RecyclerViewLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        stairAdapter = new StairAdapter(getActivity(), stairlist);
        RecyclerViewLeft.setAdapter(stairAdapter);
        // Stores the tapped entry's id before the request, because categorysec reads the field
        // rather than taking a parameter.
        stairAdapter.setOnItemClickListener(new StairAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                id = stairlist.get(position).id;
                categorysec();
            }
        });

        // Lays the right grid out in three vertical columns; items of unequal height pack without
        // aligning into rows.
        RecyclerViewRight.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rightAdapter = new RightAdapter(getContext(), secondlist);
        RecyclerViewRight.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(new RightAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                // Passes the tapped entry's name under "title" and its id under "categoryId".
                Bundle bundle = new Bundle();
                bundle.putString("title", secondlist.get(firstPosition).name);
                bundle.putString("categoryId", secondlist.get(firstPosition).id);
                ActivitySwitcher.startFragment(getActivity(), ClassIfyItemFra.class, bundle);
            }

            @Override
            public void OnCehuiClickListener(int position) {
                // An empty or missing stored uid counts as logged out: a toast asks the user to
                // log in first and LoginFra opens. Otherwise MappingFra opens.
                String uid = SharePrefUtil.getString(getContext(), "uid", "");
                if (StringUtil.isEmpty(uid)) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                } else {
                    ActivitySwitcher.startFragment(getActivity(), MappingFra.class);
                }
            }
        });

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With page and totalPage at their starting value of 1, the first load-more goes
                // straight to the no-more-data state and sends no request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);//设置无更多数据状态，整个加载更多功能结束
                } else {
                    // For example, page 1 of 3 becomes 2 before categorysec runs.
                    page++;
                    categorysec();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and clears the no-more-data flag that onLoadMore
                // may have set, so load-more works again afterwards.
                page = 1;
                categorysec();
                refreshLayout.setNoMoreData(false);
            }
        });

        // Only the first-level request starts here; the right grid loads from that request's
        // success.
        categoryfir();
    }

    /**
     * Fetches top-level entries with an empty parameter map. Failure and error callbacks do
     * nothing, so the left list keeps its previous contents.
     */
    private void categoryfir() {

        Map<String, Object> params = new HashMap<>();

        mOkHttpHelper.post_json(getContext(), Url.categoryfir, params, new BaseCallback<ResultBean>() {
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
                // Clearing first means a repeated call replaces the entries instead of duplicating
                // them.
                stairlist.clear();
                stairlist.addAll(resultBean.data.dataList);
                stairAdapter.notifyDataSetChanged();

                // Auto-selects the first entry so the grid has content without a tap. An empty
                // result leaves id unchanged and sends no second request.
                if (!resultBean.data.dataList.isEmpty()) {
                    id = resultBean.data.dataList.get(0).id;
                    categorysec();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Posts the current id and refills secondlist. Failure, error and success each call both
     * finishRefresh and finishLoadMore, so whichever indicator started the request stops spinning.
     */
    private void categorysec() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.categorysec, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                smart.finishRefresh();
                smart.finishLoadMore();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                smart.finishLoadMore();
                smart.finishRefresh();
                // Each response replaces the whole right list rather than appending to it.
                secondlist.clear();
                secondlist.addAll(resultBean.data.dataList);
                rightAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                smart.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
