/*
 * Shows the user's addresses as a paged list fetched from the server, with pull-to-refresh,
 * load-more, add, edit and delete. The list is reloaded from page 1 each time the fragment resumes
 * and after a successful delete. Load-more raises `page` until it reaches `totalPage`, which each
 * successful reply may update. When a non-empty "type" argument is given, tapping a row puts that
 * address in an Intent, sets result code 111 on the host activity and calls its finishSelf.
 * Network callbacks first check whether the views are still bound, since a reply can arrive after
 * onDestroyView.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.AddressAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.view.NormalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class AddressListFra extends TitleFragment {


    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvAdd)
    TextView tvAdd;

    /**
     * Kept until onDestroyView, where unbinding nulls the view fields that the network callbacks
     * test.
     */
    Unbinder unbinder;
    /**
     * The adapter is given this same list instance, so rows are changed in place here and then the
     * adapter is notified.
     */
    List<DataListBean> listBeans;
    AddressAdapter adapter;
    /**
     * Null or empty means the list is only for managing addresses; any other value means it is for
     * picking one.
     */
    private String type;
    /**
     * One-based page number sent as "nowPage"; a failed request rolls it back.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more reports no more data until a reply gives a larger page count.
     */
    private int totalPage = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_address_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        // The fragment must be started with an arguments Bundle; without one this call fails.
        type = getArguments().getString("type");
        if (StringUtil.isEmpty(type)) {
            tvNoData.setText("还没有添加地址");
        } else {
            tvNoData.setText("暂无可用地址");
        }

        // Created before the adapter so that both share one list.
        listBeans = new ArrayList<>();
        adapter = new AddressAdapter(getContext(), listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Only a picking screen returns a row; on a managing screen a tap does nothing.
                if (!StringUtil.isEmpty(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", listBeans.get(position));
                    act.setResult(111, intent);
                    act.finishSelf();
                }
            }

            @Override
            public void onDeleteListener(int position) {
                final NormalDialog normalDialog = new NormalDialog(getContext(), "确认删除该地址？", "取消", "确定", true);
                normalDialog.show();
                normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        // Only the right button deletes; the left button's handler is empty.
                        deleteAddress(listBeans.get(position).id);
                    }
                });
            }

            @Override
            public void onEditListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", listBeans.get(position));
                // The row is passed as a Serializable so the edit screen opens prefilled.
                ActivitySwitcher.startFragment(act, EditeAddressFra.class, bundle);
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // With totalPage 3: at page 3 the footer shows no more data; at page 2, page
                // becomes 3 and that page is fetched.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    myAddressList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at page 1, and onSuccess clears the old rows for page 1.
                page = 1;
                myAddressList();
                // Re-enables load-more if an earlier call had marked the end of the data.
                refreshLayout.setNoMoreData(false);


            }
        });

        recyclerView.setAdapter(adapter);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, EditeAddressFra.class);

            }
        });
    }

    //请求地址列表
    private void myAddressList() {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("uid", userId);
        postParams.put("nowPage", page);

        mOkHttpHelper.post_json(getContext(), Url.myAddressList, postParams, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the increment from onLoadMore so the same page is asked for next time;
                // for example, a failed page 2 sets page back to 1.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                // An empty count keeps the previous totalPage.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces every row; later pages are appended, so page 2 adds its rows
                // after those of page 1.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);

                }

                // The empty-state panel shows only when no rows are loaded at all.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Same rollback as onFailure, for a reply that came back as an error.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //删除地址
    private void deleteAddress(String id) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("uid", userId);
        postParams.put("id", id);

        // Only a successful reply acts; failure and error leave the list as it is.
        mOkHttpHelper.post_json(getContext(), Url.deleteAddress, postParams, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean userBean) {
                // The screen was left before the answer came: its views are unbound.
                if (refreshLayout == null) return;
                // On success the list is fetched again from page 1, so the deleted row is dropped
                // and no page is appended twice.
                page = 1;
                refreshLayout.setNoMoreData(false);
                myAddressList();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the add or edit screen reloads page 1, so the list shows the server's
        // current data.
        page = 1;
        refreshLayout.setNoMoreData(false);
        myAddressList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow the superclass call; afterwards refreshLayout is null, which the callbacks
        // check.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Used as the screen title.
        return "请选择收货地址";
    }

}
