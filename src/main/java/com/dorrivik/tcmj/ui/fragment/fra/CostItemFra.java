/*
 * Shows a fee form for one of three service kinds chosen by the "state" argument and fills it from
 * the server. onCreateView binds the views, then initView shows the email row only for state "2"
 * and starts two independent requests. slideshow loads banner pictures and makes each tap open
 * either a product detail page or a web page. getprice shows the price and its explanation and
 * keeps the raw price, which orderadd later sends with the form fields before opening the payment
 * screen on success. The response handlers check the bound views or the activity and stop once the
 * screen is gone.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.lzy.ninegrid.ImageInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class CostItemFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etMainji)
    EditText etMainji;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.etMiaoshu)
    EditText etMiaoshu;
    @BindView(R.id.llEmail)
    LinearLayout llEmail;
    @BindView(R.id.tvShoufei)
    TextView tvShoufei;

    /**
     * Copy of the "state" argument. "0", "1" or "2" picks the server code "7", "8" or "9" in
     * slideshow, getprice and orderadd; for example "1" sends location "8", type "8" and
     * projectName "8".
     */
    private String state;
    /**
     * Banner picture URLs in the order of the server's dataList, so a banner position also indexes
     * the matching dataList entry when a page is tapped.
     */
    private List<String> BanString = new ArrayList<>();
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    /**
     * Price string exactly as getprice received it, kept unformatted so orderadd can send it back;
     * it stays null until getprice succeeds.
     */
    private String price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is set on the host activity's window rather than on this fragment, so it
        // applies to everything that window shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移布局
        rootView = inflater.inflate(R.layout.fra_costitem, container, false);
        // Binding has to come before initView, which reads llEmail and tvPay.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // getArguments() must carry "state"; equals is called on it directly, so a missing value
        // throws here.
        state = getArguments().getString("state");
        // Only state "2" collects an email, and orderadd sends "mail" under the same condition.
        if (state.equals("2")) {
            llEmail.setVisibility(View.VISIBLE);
        } else {
            llEmail.setVisibility(View.GONE);
        }

        // The pay button only shows a toast saying the feature is not yet open.
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show("暂未开通此功能");
            }
        });
        // Both requests run at once, and their answers may arrive in either order.
        slideshow();
        getprice();
    }


    /*获取轮播图*/
    private void slideshow() {
        Map<String, Object> params = new HashMap<>();
        // A state other than "0", "1" or "2" sends no location, only the city.
        if (state.equals("0")) {
            params.put("location", "7");
        } else if (state.equals("1")) {
            params.put("location", "8");
        } else if (state.equals("2")) {
            params.put("location", "9");
        }
        params.put("city", AppConsts.DEFAULTCITY);
        mOkHttpHelper.post_json(getContext(), Url.slideshow, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (banner == null) return;
                // BanString is emptied first, so a second answer replaces the pictures instead of
                // adding to them.
                BanString.clear();
                // An empty dataList leaves BanString empty, and the banner is then given an empty
                // list.
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    BanString.add(resultBean.data.dataList.get(i).pic);
                    ImageInfo info = new ImageInfo();
                    imageInfo.add(info);
                }
                /**轮播图*/
                banner.createView(new CreateViewCallBack() {
                    @Override
                    public View createView(Context context, ViewGroup parent,
                                           int viewType) {
                        //返回ViewPager的子View
                        return LayoutInflater.from(context).inflate(
                                R.layout.custom_banner, null);
                    }
                }).bindView(new BindViewCallBack<View, String>() {
                    @Override
                    public void bindView(View subView, String data, int position) {
                        RoundedImageView iv_pic = subView.findViewById(R.id.iv_pic);

                        PicassoUtil.setImag(getContext(), data, iv_pic);
                    }
                }).setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                    @Override
                    public void onClickBanner(View view, String data, int position) {
                        Bundle bundle;
                        // position indexes resultBean.data.dataList, which lines up with BanString
                        // because one loop filled both. Type "0" treats url as a product id for
                        // DetailFra, type "1" opens url in WebFra, and any other type does
                        // nothing.
                        switch (resultBean.data.dataList.get(position).type) {
                            case "0"://商品跳转
                                bundle = new Bundle();
                                bundle.putString("productid", resultBean.data.dataList.get(position).url);
                                ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
                                break;
                            case "1":
                                bundle = new Bundle();
                                bundle.putString("title", "同城美家");
                                bundle.putString("url", resultBean.data.dataList.get(position).url);
                                ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
                                break;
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

    /*收费价格*/
    private void getprice() {
        Map<String, Object> params = new HashMap<>();
        // Same state-to-code mapping as slideshow, sent here under the key "type".
        if (state.equals("0")) {
            params.put("type", "7");
        } else if (state.equals("1")) {
            params.put("type", "8");
        } else if (state.equals("2")) {
            params.put("type", "9");
        }
        mOkHttpHelper.post_json(getContext(), Url.getprice, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvPrice == null) return;
                // The label shows the formatted price after a yen sign, while the field below
                // keeps the string as it was received.
                tvPrice.setText("¥" + StringUtils.formatDouble(resultBean.data.price));
                price = resultBean.data.price;
                tvShoufei.setText(resultBean.data.explains);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /*提交*/
    private void orderadd() {
        Map<String, Object> params = new HashMap<>();
        // userId is inherited, not set in this class.
        params.put("uid", userId);
        params.put("name", etName.getText().toString());
        params.put("phone", etPhone.getText().toString());
        params.put("area", etMainji.getText().toString());
        if (state.equals("2")) {
            params.put("mail", etEmail.getText().toString());
        }
        // This is null if getprice has not yet succeeded.
        params.put("price", price);
        params.put("projectDescribe", etMiaoshu.getText().toString());
        // Unlike the other two mappings, any state other than "0" or "1" falls through to "9"
        // here.
        if (state.equals("0")) {
            params.put("projectName", "7");
        } else if (state.equals("1")) {
            params.put("projectName", "8");
        } else {
            params.put("projectName", "9");
        }
        mOkHttpHelper.post_json(getContext(), Url.orderadd, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                // The screen was left before the answer came.
                if (getActivity() == null) return;
                // PayFra gets the order number and price from the server's answer, plus type "2".
                Bundle bundle = new Bundle();
                bundle.putString("ordernum", resultBean.data.orderNum);
                bundle.putString("money", resultBean.data.price);
                bundle.putString("type", "2");
                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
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
        // super runs first, then unbind nulls the view fields; the response handlers test those
        // nulls to know the screen is gone.
        super.onDestroyView();
        unbinder.unbind();
    }


}
