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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 简装套餐 (projectName "1"): the same form as its siblings ZhuangxiuFra ("2") and
 * JichuZhuangxiuFra ("3"), with the code "1" for the banner, the price and the order.
 */
public class JianzhuangFra extends TitleFragment implements View.OnClickListener {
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
    Unbinder unbinder;

    private List<String> BanString = new ArrayList<>();
    private List<String> spinnerList = new ArrayList<>();
    private String haveDesign;
    private String haveBuild;
    private String price;

    @Override
    public String getTitleName() {
        return "简装套餐";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_zhuangxiu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        tvSheji.setText("提交至" + SharePrefUtil.getString(mContext, "mail1", null) + "邮箱");
        tvShigong.setText("提交至" + SharePrefUtil.getString(mContext, "mail2", null) + "邮箱");
        spinnerList.add("请选择");
        spinnerList.add("是");
        spinnerList.add("否");
        spSheji.setAdapter(new ArrayAdapter<>(getContext(), R.layout.laowuku, spinnerList));
        spSheji.setSelection(0);
        spSheji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                haveDesign = spinnerList.get(i).equals("请选择") ? "" : spinnerList.get(i).equals("是") ? "1" : "0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spShigong.setAdapter(new ArrayAdapter<>(getContext(), R.layout.laowuku, spinnerList));
        spShigong.setSelection(0);
        spShigong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                haveBuild = spinnerList.get(i).equals("请选择") ? "" : spinnerList.get(i).equals("是") ? "1" : "0";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        tvShuoming.setOnClickListener(this);
        tvQusheji.setOnClickListener(this);
        tvTijiao.setOnClickListener(this);
        slideshow();
        getprice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvQusheji:
                MainActivity.tabIdx = 1;
                startActivity(new Intent(act, MainActivity.class));
                break;
            case R.id.tvShuoming:
                infoother();
                break;
            case R.id.tvTijiao:
                if (StringUtil.isEmpty(haveDesign)) {
                    ToastUtil.show("请选择是否有设计方案");
                } else if (StringUtil.isEmpty(haveBuild)) {
                    ToastUtil.show("请选择是否有施工方案");
                } else if (StringUtil.isEmpty(erPhone.getText().toString())) {
                    ToastUtil.show("请输入您的手机号");
                } else if (StringUtil.isEmpty(etEmail.getText().toString())) {
                    ToastUtil.show("请输入您的邮箱地址");
                } else {
                    orderadd();
                }
                break;
        }
    }

    /** 轮播图 */
    private void slideshow() {
        Map<String, Object> params = new HashMap<>();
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
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                BanString.clear();
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    BanString.add(resultBean.data.dataList.get(i).pic);
                }
                yinxiaobanner.createView(new CreateViewCallBack<View>() {
                    @Override
                    public View createView(Context context, ViewGroup container, int position) {
                        return LayoutInflater.from(context).inflate(R.layout.custom_banner, null);
                    }
                }).bindView(new BindViewCallBack<View, String>() {
                    @Override
                    public void bindView(View currentView, String model, int position) {
                        RoundedImageView iv_pic = currentView.findViewById(R.id.iv_pic);
                        PicassoUtil.setImag(getContext(), model, iv_pic);
                    }
                }).setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                    @Override
                    public void onClickBanner(View currentView, String model, int position) {
                        Bundle bundle = new Bundle();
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
        });
    }

    /** 获取价格 */
    private void getprice() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.getprice, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                tvPrice.setText("¥" + StringUtils.formatDouble(bean.data.price));
                price = bean.data.price;
            }
        });
    }

    /** 说明条款: the terms page its siblings open */
    private void infoother() {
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
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "说明条款");
                bundle.putString("url", bean.data.content);
                ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
            }
        });
    }

    /** 添加订单 */
    private void orderadd() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("haveDesign", haveDesign);
        params.put("haveBuild", haveBuild);
        params.put("phone", erPhone.getText().toString());
        params.put("mail", etEmail.getText().toString());
        params.put("price", price);
        params.put("projectName", "1");
        mOkHttpHelper.post_json(getContext(), Url.orderadd, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("ordernum", bean.data.orderNum);
                bundle.putString("money", bean.data.price);
                bundle.putString("type", "2");
                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
