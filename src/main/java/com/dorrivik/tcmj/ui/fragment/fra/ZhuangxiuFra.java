/*
 * A fragment screen that places an order for a full decoration project. Creating the view binds
 * the widgets, sets up two yes/no spinners and fires two POST requests: one fills the banner
 * carousel, the other shows the price. The spinner listeners store "1", "0" or "" in haveDesign
 * and haveBuild, and getprice stores price. The submit tap checks those answers plus phone and
 * email, and orderadd then sends them and opens the payment screen. Every success callback returns
 * early once the views are unbound or the activity is gone, because onDestroyView clears the bound
 * fields.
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

import androidx.annotation.Nullable;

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
 * 装修工程全包
 */
public class ZhuangxiuFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tvTijiao)
    TextView tvTijiao;
    @BindView(R.id.tvSheji)
    TextView tvSheji;
    @BindView(R.id.tvShigong)
    TextView tvShigong;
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
    /**
     * Picture URLs of the banner slides, in the order of the response list, so banner position n
     * matches dataList entry n.
     */
    private List<String> BanString = new ArrayList<>();
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    private List<String> spinnerList = new ArrayList<>();
    /**
     * Each spinner gets its own adapter over the same spinnerList, so this field ends up holding
     * the second one.
     */
    private ArrayAdapter mAdapter;
    /**
     * Null until the design spinner reports a selection, then "" for the placeholder, "1" for yes
     * and "0" for no; haveBuild follows the same rule for the other spinner.
     */
    private String haveDesign;
    private String haveBuild;
    /**
     * Raw price text from the getprice response, sent unchanged with the order; it stays null if
     * that request has not succeeded.
     */
    private String price;

    @Override
    public String getTitleName() {
        return "装修工程全包";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The soft input mode is set on the activity's window, so it applies to the whole activity
        // and not only to this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 加上该句的作用是键盘不遮盖输入框
        rootView = inflater.inflate(R.layout.fra_zhuangxiu, container, false);
        // Binding must come before initView, which reads the bound fields straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The two labels are built from the addresses stored under the preference keys "mail1" and
        // "mail2".
        tvSheji.setText("提交至" + SharePrefUtil.getString(mContext, "mail1", null) + "邮箱");
        tvShigong.setText("提交至" + SharePrefUtil.getString(mContext, "mail2", null) + "邮箱");

        // Index 0 is a placeholder, and the listeners match on the item text rather than on the
        // position.
        spinnerList.add("请选择");
        spinnerList.add("是");
        spinnerList.add("否");
        //把适配器添加到下拉框上
        mAdapter = new ArrayAdapter(getContext(), R.layout.laowuku, spinnerList);
        //添加事件Spinner事件监听

        spSheji.setAdapter(mAdapter);
        // Starting on the placeholder means the user has to pick yes or no before submitting.
        spSheji.setSelection(0);
        spSheji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Example: picking "是" at position 1 sets haveDesign to "1", and returning to
                // "请选择" resets it to "".
                if (spinnerList.get(position).equals("请选择")) {
                    haveDesign = "";
                } else if (spinnerList.get(position).equals("是")) {
                    haveDesign = "1";
                } else {
                    haveDesign = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mAdapter = new ArrayAdapter(getContext(), R.layout.laowuku, spinnerList);
        spShigong.setAdapter(mAdapter);
        spShigong.setSelection(0);
        spShigong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (spinnerList.get(position).equals("请选择")) {
                    haveBuild = "";
                } else if (spinnerList.get(position).equals("是")) {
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

        // Both requests run at the same time and may finish in either order; neither depends on
        // the other.
        slideshow();
        getprice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShuoming:
                infoother();
                break;
            case R.id.tvQusheji:
                // The tab index travels through a static field rather than an Intent extra, so it
                // has to be set before startActivity.
                MainActivity.tabIdx = 1;
                startActivity(new Intent(act, MainActivity.class));
                break;
            case R.id.tvTijiao:
                // Checks run in a fixed order and the first empty field stops with a toast; price
                // is not checked, so whatever getprice stored is sent.
                if (StringUtil.isEmpty(haveDesign)) {
                    ToastUtil.show("请选择是否有设计方案");
                    return;
                } else if (StringUtil.isEmpty(haveBuild)) {
                    ToastUtil.show("请选择是否有施工方案");
                    return;
                } else if (StringUtil.isEmpty(erPhone.getText().toString())) {
                    ToastUtil.show("请输入您的手机号");
                    return;
                } else if (StringUtil.isEmpty(etEmail.getText().toString())) {
                    ToastUtil.show("请输入您的邮箱地址");
                    return;
                }
                orderadd();
                break;
        }
    }

    /**
     * 轮播图
     */

    private void slideshow() {
        // The location value "2" and the default city are sent as they are; the server picks the
        // slides.
        Map<String, Object> params = new HashMap();
        params.put("location", "2");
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
                // Clearing first keeps a repeated success from appending duplicate slides.
                BanString.clear();
                // One URL per response entry; the ImageInfo list grows alongside but is not passed
                // to the banner.
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    BanString.add(resultBean.data.dataList.get(i).pic);
                    ImageInfo info = new ImageInfo();
                    imageInfo.add(info);
                }
                // The banner builder chain inflates custom_banner for each slide, loads the URL
                // into iv_pic, attaches the click handler, and finally starts with the URL list.
                yinxiaobanner.createView(new CreateViewCallBack() {
                    @Override
                    public View createView(Context context, final ViewGroup parent, int viewType) {
                        return LayoutInflater.from(context).inflate(R.layout.custom_banner, null);
                    }
                }).bindView(new BindViewCallBack<View, String>() {
                    @Override
                    public void bindView(View view, final String image, int position) {
                        RoundedImageView imageView = view.findViewById(R.id.iv_pic);
                        PicassoUtil.setImag(getContext(), image, imageView);
                    }
                }).setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                    @Override
                    public void onClickBanner(View view, String data, int position) {
                        Bundle bundle = new Bundle();
                        // Looks up the tapped slide in this response's dataList: type "0" opens
                        // DetailFra with the url as the product id, "1" opens WebFra, and any
                        // other type does nothing.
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
            public void onError(Response response, int errorCode, Exception e) {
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
        Map<String, Object> params = new HashMap<String, Object>();
        // The same type value "2" is sent by infoother, and orderadd sends it as projectName.
        params.put("type", "2");
        mOkHttpHelper.post_json(getContext(), Url.getprice, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvPrice == null) return;
                // The label shows the formatted number with a yuan sign, while the raw string is
                // kept for the order request.
                tvPrice.setText("¥" + StringUtils.formatDouble(resultBean.data.price));
                price = resultBean.data.price;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * 说明条款
     */

    private void infoother() {
        // The terms are fetched again on every tap of tvShuoming; nothing is cached.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "2");
        mOkHttpHelper.post_json(getContext(), Url.infoother, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came.
                if (getActivity() == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("title", "说明条款");
                // The response content is passed to WebFra under the "url" key.
                bundle.putString("url", resultBean.data.content);
                ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
            }


            @Override
            public void onError(Response response, int errorCode, Exception e) {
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
        Map<String, Object> params = new HashMap<String, Object>();
        // The body combines the inherited userId, both spinner answers, the typed phone and email,
        // and the price from getprice.
        params.put("uid", userId);
        params.put("haveDesign", haveDesign);
        params.put("haveBuild", haveBuild);
        params.put("phone", erPhone.getText().toString());
        params.put("mail", etEmail.getText().toString());
        params.put("price", price);
        params.put("projectName", "2");
        mOkHttpHelper.post_json(getContext(), Url.orderadd, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came.
                if (getActivity() == null) return;
                Bundle bundle = new Bundle();
                // The payment screen gets the order number and the amount returned by the server,
                // not the locally stored price.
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
        super.onDestroyView();
        // After unbind the view fields are null, which the pending network callbacks check before
        // they touch the UI.
        unbinder.unbind();
    }
}
