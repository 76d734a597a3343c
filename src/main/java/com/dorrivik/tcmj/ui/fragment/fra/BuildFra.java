/*
 * Shows a screen with a banner carousel filled from the slideshow endpoint, a list filled from the
 * craft list endpoint, and four text links that each open another fragment. onCreateView inflates
 * the layout, binds the view fields through ButterKnife and calls initView, which sets up the
 * adapter and click handlers and then starts both POST requests. The callbacks fill state that
 * this fragment owns. listBeans is the same list object the adapter holds, so refreshing it in
 * place updates the list. BanString holds the banner picture URLs. After onDestroyView unbinds,
 * the bound view fields are null.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.dorrivik.tcmj.adapter.BuildAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.lzy.ninegrid.ImageInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

//施工城
public class BuildFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.yinxiaobanner)
    Banner yinxiaobanner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvLaoWu)
    TextView tvLaoWu;
    @BindView(R.id.tvJichu)
    TextView tvJichu;
    @BindView(R.id.tvZhuangxiu)
    TextView tvZhuangxiu;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView to null the
     * bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tvJianzhuang)
    TextView tvJianzhuang;

    /**
     * Picture URLs of the banner pages, in the same order as the server's dataList, so a page
     * position also indexes that list.
     */
    private List<String> BanString = new ArrayList<>();
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    /**
     * Handed to BuildAdapter and only ever changed in place, never reassigned, so the adapter
     * keeps seeing the current rows.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private BuildAdapter buildAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Affects the whole host activity's window, not just this fragment: with the keyboard open
        // the window pans instead of resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_build, container, false);
        // Must run before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "施工城";
    }

    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before craftlist runs, since that request's success callback
        // notifies it.
        buildAdapter = new BuildAdapter(getContext(), listBeans);
        recyclerView.setAdapter(buildAdapter);
        buildAdapter.setOnItemClickListener(new BuildAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {

            }
        });
        // All four links share onClick below, which tells them apart by view id.
        tvLaoWu.setOnClickListener(this);
        tvJichu.setOnClickListener(this);
        tvZhuangxiu.setOnClickListener(this);
        tvJianzhuang.setOnClickListener(this);
        // Both requests start only after the views and adapter are ready; each result arrives
        // later through its callback.
        slideshow();
        craftlist();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields; the banner callback checks for this when a response comes
        // in after the view is gone.
        unbinder.unbind();

    }

    @Override
    public void onClick(View v) {
        // Each of the four ids opens its own fragment through ActivitySwitcher; any other view id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.tvLaoWu:
                ActivitySwitcher.startFragment(getActivity(), LaoWuFra.class);
                break;
            case R.id.tvJichu:
                ActivitySwitcher.startFragment(getActivity(), JichuZhuangxiuFra.class);
                break;
            case R.id.tvZhuangxiu:
                ActivitySwitcher.startFragment(getActivity(), ZhuangxiuFra.class);
                break;
            case R.id.tvJianzhuang:
                ActivitySwitcher.startFragment(getActivity(), JianzhuangFra.class);
                break;
        }
    }

    private void slideshow() {
        Map<String, Object> params = new HashMap<>();
        // Sent as a JSON body: a fixed location value plus the default city from AppConsts.
        params.put("location", "1");
        params.put("city", AppConsts.DEFAULTCITY);
        mOkHttpHelper.post_json(getContext(), Url.slideshow, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (yinxiaobanner == null) return;
                // Each success rebuilds the URL list, adding one URL per dataList item: 3 items
                // give 3 pages at positions 0 to 2.
                BanString.clear();
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    BanString.add(resultBean.data.dataList.get(i).pic);
                    ImageInfo info = new ImageInfo();
                    imageInfo.add(info);
                }
                // The chain sets how each page is inflated, how its URL is bound and how clicks
                // are handled, and only then starts the banner with execute on the URL list.
                yinxiaobanner.createView(new CreateViewCallBack() {
                    @Override
                    public View createView(Context context, ViewGroup parent, int viewType) {
                        // Inflating without a parent means the page root's layout_ attributes from
                        // XML are not applied.
                        return LayoutInflater.from(context).inflate(R.layout.custom_banner_page, null);
                    }
                })
                        .bindView(new BindViewCallBack<View, String>() {
                            @Override
                            public void bindView(View container, String o, int position) {
                                RoundedImageView iv_pic = container.findViewById(R.id.iv_pic);
                                // o is the page's URL taken from BanString.
                                PicassoUtil.setImag(getContext(), o, iv_pic);
                            }
                        })
                        .setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                            @Override
                            public void onClickBanner(View container, String o, int postion) {
                                Bundle bundle = new Bundle();
                                // postion is the clicked page index, and it matches dataList
                                // because BanString was built from that list in order. For
                                // example, tapping the third page reads dataList.get(2). Any type
                                // other than "1" or "0" makes the click do nothing.
                                switch (resultBean.data.dataList.get(postion).type) {
                                    case "1"://跳转到网页
                                        bundle.putString("title", "同城美家");
                                        // For type "1", the item's url field is the web address
                                        // that WebFra opens under a fixed title.
                                        bundle.putString("url", resultBean.data.dataList.get(postion).url);
                                        ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
                                        break;
                                    case "0"://跳转到产品详情
                                        // For type "0", the same url field is passed on as the
                                        // product id for DetailFra.
                                        bundle.putString("productid", resultBean.data.dataList.get(postion).url);
                                        ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
                                        break;
                                }
                            }
                        }).execute(BanString);

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    private void craftlist() {
        HashMap<String, Object> map = new HashMap<>();
        // The craft list request sends an empty JSON body.
        mOkHttpHelper.post_json(getContext(), Url.craftlist, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Replaces the rows in place and then notifies the adapter; a failed or erroring
                // request leaves the previous rows, which are empty on first load.
                listBeans.clear();
                listBeans.addAll(resultBean.data.dataList);
                buildAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}
