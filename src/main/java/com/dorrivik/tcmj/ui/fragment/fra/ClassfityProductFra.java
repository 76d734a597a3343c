/*
 * Shows a paged list of products for one category, with a banner carousel above it. initView reads
 * the title and categoryId arguments, wires the list adapter and the refresh/load-more listener,
 * then starts both requests. goodslist posts the current page and either replaces or extends
 * listBeans; onRefresh and onLoadMore move page before calling it, and failures move it back.
 * slideshow fills the banner with image urls, and a banner click goes to login, a product page or
 * a web page. The views are nulled in onDestroyView, so every request callback that touches views
 * first checks that they are still bound.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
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

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.RecommendAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.lzy.ninegrid.ImageInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ClassfityProductFra extends TitleFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.fr)
    FrameLayout fr;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private RecommendAdapter recommendAdapter;
    private String title;
    /**
     * The adapter is built on this same list object, so it only shows changes made here after
     * notifyDataSetChanged is called.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    // 分页参数
    private int page = 1, totalPage = 1;
    private String categoryId;
    /**
     * Banner image urls, kept in the same order as the dataList entries they came from.
     */
    private List<String> BanString = new ArrayList<>();

    @Override
    public String getTitleName() {
        return "列表名称";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_classfity, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // getArguments() must not be null here, or this line throws.
        title = getArguments().getString("title");
        categoryId = getArguments().getString("categoryId");
        act.titleTv.setText(title);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new RecommendAdapter(getContext(), listBeans);
        recyclerView.setAdapter(recommendAdapter);

        // Both listeners index listBeans with the adapter position, which is valid only because
        // the adapter displays this same list.
        recommendAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int i) {
                Bundle bundle = new Bundle();
                bundle.putString("productid", listBeans.get(i).id);
                ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
            }

            @Override
            public void OnShopClickListener(int i) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", listBeans.get(i).shopId);
                ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class, bundle);
            }
        });

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3, a load-more on page 2 moves to page 3 and requests it, while a
                // load-more on page 3 only marks that there is no more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page = page + 1;
                    goodslist();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The old items stay on screen until the answer arrives, because onSuccess clears
                // listBeans only when page is 1. Resetting the no-more-data flag lets load-more
                // work again after a refresh.
                page = 1;
                goodslist();
                refreshLayout.setNoMoreData(false);
            }
        });
        // The two requests are independent and may finish in either order.
        goodslist();
        slideshow();
    }


    //banner
    private void slideshow() {
        Map<String, Object> param = new HashMap<>();
        param.put("location", "11");
        // categoryId is sent as iconId, so the banners depend on the category shown.
        param.put("iconId", categoryId);
        param.put("city", AppConsts.DEFAULTCITY);
        mOkHttpHelper.post_json(getContext(), Url.slideshow, param, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (banner == null) return;
                // Clearing first keeps a repeated success from adding the same urls twice.
                BanString.clear();
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    BanString.add(resultBean.data.dataList.get(i).pic);
                    ImageInfo info = new ImageInfo();
                    imageInfo.add(info);
                }

                // Each banner page is inflated from custom_banner_page. bindView loads the url
                // into its iv_pic view, and execute hands over the url list that decides how many
                // pages there are.
                banner.createView(new CreateViewCallBack() {
                    @Override
                    public View createView(Context context, ViewGroup parent, int position) {
                        return LayoutInflater.from(context).inflate(R.layout.custom_banner_page, null);
                    }
                }).bindView(new BindViewCallBack<View, String>() {
                    @Override
                    public void bindView(View v, String url, int position) {
                        RoundedImageView roundedImageView = v.findViewById(R.id.iv_pic);
                        PicassoUtil.setImag(getContext(), url, roundedImageView);
                    }
                }).setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                    @Override
                    public void onClickBanner(View v, String url, int position) {
                        // An empty or missing stored uid counts as logged out.
                        String login = SharePrefUtil.getString(getContext(), "uid", "");
                        if (StringUtil.isEmpty(login)) {
                            ToastUtil.show("请先登录");
                            ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                        } else {
                            Bundle bundle = new Bundle();

                            // position indexes dataList directly, because BanString was filled
                            // from dataList in the same order. Type "0" treats url as a product
                            // id, type "1" opens url as a web page, and any other type does
                            // nothing.
                            switch (resultBean.data.dataList.get(position).type) {
                                case "0":
                                    bundle.putString("productid", resultBean.data.dataList.get(position).url);
                                    ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
                                    break;
                                case "1":
                                    bundle.putString("title", "同城美家");
                                    bundle.putString("url", resultBean.data.dataList.get(position).url);
                                    ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
                                    break;
                            }
                        }
                    }
                }).execute(BanString);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    ArrayList<ImageInfo> imageInfo = new ArrayList<>();

    /**
     * Requests page number page with ten items per page. categoryId is sent as iconId, and the
     * other filters are sent empty.
     */
    private void goodslist() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "8");
        map.put("key", "");
        map.put("iconId", categoryId);
        map.put("categoryId", "");
        map.put("shopCategory", "");
        map.put("nowPage", page);
        map.put("pageCount", "10");
        map.put("city", AppConsts.DEFAULTCITY);
        mOkHttpHelper.post_json(getContext(), Url.goodslist, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                // A failed load-more rolls back the increment so the next try asks for the same
                // page again; for example, going from 2 to 3 and failing leaves page at 2. page
                // never drops below 1.
                if (page > 1) page--;
            }


            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                // totalPage changes only when the server sends a non-empty value; otherwise the
                // last known count stays. A value that is not a number makes parseInt throw
                // NumberFormatException.
                String stotalPage = bean.data.totalPage;
                if (!StringUtil.isEmpty(stotalPage)) {
                    totalPage = Integer.parseInt(stotalPage);
                }

                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 means a first load or a refresh, so the earlier items are replaced
                // instead of appended to.
                if (page == 1) {
                    listBeans.clear();
                    recommendAdapter.notifyDataSetChanged();
                }
                if (bean.data.dataList != null) {

                    listBeans.addAll(bean.data.dataList);
                }
                // The empty view shows only when nothing is listed.
                if (listBeans.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, and late request callbacks see the null and return
        // early.
        unbinder.unbind();
    }
}
