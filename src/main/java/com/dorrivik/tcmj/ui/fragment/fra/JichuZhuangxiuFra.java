/*
 * Screen for ordering a basic renovation package. Creating the view binds the widgets, fills two
 * yes/no spinners and starts two independent requests keyed by code(): one for banner pictures and
 * one for the package price. The spinners set haveDesign and haveBuild, and the submit button
 * checks both choices, the phone and the email in that order before posting the order; a
 * successful order opens the payment screen with the returned order number and amount. The
 * explanation link fetches a content URL and opens it in a web screen. The price field stays null
 * until the price response arrives, and the order sends whatever it holds at submit time.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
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

/**
 * Uses rootView, mContext, act, userId and mOkHttpHelper inherited from TitleFragment; the
 * ButterKnife fields below are filled by JichuZhuangxiuFra_ViewBinding and nulled again on unbind.
 */
public class JichuZhuangxiuFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.yinxiaobanner)
    Banner yinxiaobanner;
    @BindView(R.id.tvShuoming)
    TextView tvShuoming;
    @BindView(R.id.spSheji)
    Spinner spSheji;
    @BindView(R.id.tvQusheji)
    TextView tvQusheji;
    @BindView(R.id.spShigong)
    Spinner spShigong;
    @BindView(R.id.erPhone)
    EditText erPhone;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTijiao)
    TextView tvTijiao;
    @BindView(R.id.tvSheji)
    TextView tvSheji;
    @BindView(R.id.tvShigong)
    TextView tvShigong;
    /**
     * Banner picture URLs taken from the slideshow response, in the same order as its dataList,
     * then handed to the banner's execute.
     */
    private List<String> BanString = new ArrayList<>();
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    Unbinder unbinder;
    /**
     * A single list backs both spinner adapters, so both spinners show the same three entries and
     * each listener's position indexes into it.
     */
    private List<String> spinnerList = new ArrayList<>();
    //下拉适配器
    private ArrayAdapter mAdapter;
    /**
     * "" while "请选择" is selected, "1" for "是", "0" otherwise; sent as haveDesign with the order.
     */
    private String haveDesign;
    /**
     * Same encoding as haveDesign, driven by the second spinner and sent as haveBuild.
     */
    private String haveBuild;
    /**
     * Raw price string from the price response; the order sends this unformatted value, not the
     * text shown in tvPrice.
     */
    private String price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode makes the window shift when the keyboard opens, so the phone and email fields
        // stay visible above it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_zhuangxiu, container, false);
        // Binding must run before initView, which uses the bound fields at once; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // With no stored "mail1" the default is null, and string concatenation turns it into the
        // literal text "null" in the label.
        tvSheji.setText("提交至" + SharePrefUtil.getString(mContext, "mail1", null) + "邮箱");
        tvShigong.setText("提交至" + SharePrefUtil.getString(mContext, "mail2", null) + "邮箱");
        spinnerList.add("请选择");
        spinnerList.add("是");
        spinnerList.add("否");
        // R.layout.laowuku is the layout each spinner row is built from.
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.laowuku, spinnerList);
        spSheji.setAdapter(mAdapter);
        spSheji.setSelection(0);
        spSheji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Position maps to a code through the list text: index 0 gives "", index 1 gives
                // "1", and index 2 ("否") falls to the else branch and gives "0".
                if (spinnerList.get(i).equals("请选择")) {
                    haveDesign = "";
                } else if (spinnerList.get(i).equals("是")) {
                    haveDesign = "1";
                } else {
                    haveDesign = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // mAdapter is replaced with a second adapter over the same list; spSheji keeps the first
        // one it was given.
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.laowuku, spinnerList);
        spShigong.setAdapter(mAdapter);
        spShigong.setSelection(0);
        spShigong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                if (spinnerList.get(i).equals("请选择")) {
                    haveBuild = "";
                } else if (spinnerList.get(i).equals("是")) {
                    haveBuild = "1";
                } else {
                    haveBuild = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        tvShuoming.setOnClickListener(this);
        tvQusheji.setOnClickListener(this);
        tvTijiao.setOnClickListener(this);
        // Both requests start together and neither waits for the other; each fills its own views
        // in its own callback.
        slideshow();
        getprice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvQusheji:
                // The tab index is set on MainActivity before it is started, so the main screen
                // opens on tab 1.
                MainActivity.tabIdx = 1;
                startActivity(new Intent(act, MainActivity.class));
                break;
            case R.id.tvShuoming:
                infoother();
                break;
            case R.id.tvTijiao:
                // The checks run one at a time: the first empty value shows its toast and stops,
                // and orderadd runs only when all four are non-empty. The email is checked for
                // emptiness only.
                if (StringUtil.isEmpty(haveDesign)) {
                    ToastUtil.show("请选择是否有设计方案");
                } else {
                    if (StringUtil.isEmpty(haveBuild)) {
                        ToastUtil.show("请选择是否有施工方案");
                    } else {
                        if (StringUtil.isEmpty(erPhone.getText().toString())) {
                            ToastUtil.show("请输入您的手机号");
                        } else {
                            if (StringUtil.isEmpty(etEmail.getText().toString())) {
                                ToastUtil.show("请输入您的邮箱地址");
                            } else {
                                orderadd();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 轮播图
     */
    private void slideshow() {
        Map<String, Object> params = new HashMap<>();
        // The banner location and the price type both come from code(), so an override of code()
        // switches both the banner and the price.
        params.put("location", code());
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
                if (yinxiaobanner == null) return;
                // The list is cleared before it is refilled, so the banner only ever shows the
                // latest response.
                BanString.clear();
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    BanString.add(resultBean.data.dataList.get(i).pic);
                    imageInfo.add(new ImageInfo());
                }
                // Each banner page inflates custom_banner, and bindView loads that page's URL into
                // its iv_pic with Picasso. The click handler reads dataList at the same position,
                // so BanString must keep dataList's order.
                yinxiaobanner.createView(new CreateViewCallBack<View>() {
                    @Override
                    public View createView(Context context, ViewGroup container, int position) {
                        return LayoutInflater.from(context).inflate(R.layout.custom_banner, null);
                    }
                }).bindView(
                        new BindViewCallBack<View, String>() {
                            @Override
                            public void bindView(View currentView, String model, int position) {
                                RoundedImageView iv_pic = currentView.findViewById(R.id.iv_pic);
                                PicassoUtil.setImag(getContext(), model, iv_pic);
                            }
                        }
                ).setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                    @Override
                    public void onClickBanner(View currentView, String model, int position) {
                        Bundle bundle = new Bundle();
                        // Type "0" opens DetailFra with the item's url passed as productid. Type
                        // "1" opens WebFra with that url. Any other type does nothing.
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

    /**
     * 获取价格
     */
    private void getprice() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", code());
        mOkHttpHelper.post_json(getContext(), Url.getprice, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, final ResultBean bean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvPrice == null) return;
                // The displayed value is the price formatted by StringUtils.formatDouble with "¥"
                // in front; the unformatted string is what price keeps.
                tvPrice.setText("¥" + StringUtils.formatDouble(bean.data.price));
                price = bean.data.price;
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 获取其他信息
     */
    private void infoother() {
        Map<String, Object> params = new HashMap<>();
        // The type here is the fixed "2" rather than code(), so an override of code() does not
        // change the terms fetched.
        params.put("type", "2");
        mOkHttpHelper.post_json(getContext(), Url.infoother, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, final ResultBean bean) {
                // The screen was left before the answer came.
                if (getActivity() == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("title", "说明条款");
                // The response content is passed to WebFra as its url.
                bundle.putString("url", bean.data.content);
                ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * 添加订单
     */
    private void orderadd() {
        // uid is the inherited userId. projectName code() goes with the price request's type code() for
        // this package.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("haveDesign", haveDesign);
        params.put("haveBuild", haveBuild);
        // Phone and email are read at submit time and sent exactly as typed, with no trimming.
        params.put("phone", erPhone.getText().toString());
        params.put("mail", etEmail.getText().toString());
        params.put("price", price);
        params.put("projectName", code());
        mOkHttpHelper.post_json(getContext(), Url.orderadd, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, final ResultBean bean) {
                // The screen was left before the answer came.
                if (getActivity() == null) return;
                Bundle bundle = new Bundle();
                // The payment screen is given the order number and the server's price from this
                // response, not the locally stored price, together with type "2".
                bundle.putString("ordernum", bean.data.orderNum);
                bundle.putString("money", bean.data.price);
                bundle.putString("type", "2");
                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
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
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field; the null checks in the network callbacks depend on this
        // to tell that the view is gone.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "基础装修包工包料";
    }

    /** The package's code ("3"): the banner location, the price type and the order's projectName. */
    protected String code() {
        // Because code() is protected, an override changes the banner location, the price type and
        // the order's projectName together.
        return "3";
    }

}
