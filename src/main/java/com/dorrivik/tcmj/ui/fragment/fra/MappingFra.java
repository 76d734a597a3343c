/*
 * Starts two independent requests when the view is created: slideshow builds the banner from the
 * returned pictures and routes banner taps by entry type, and getprice fills the price and the fee
 * text. Neither depends on the other, so they may answer in either order. Each success callback
 * first checks its own view and stops if the views were unbound. The order button only shows a
 * toast.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 测绘自营 (surveying) service page, opened from the 测绘 entry of the category screen. Like its
 * siblings CostItemFra and QualityFra it shows the banner and the price of its code "10" over the
 * order form (fra_costitem, without the email row); ordering is not open yet.
 */
public class MappingFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.llEmail)
    LinearLayout llEmail;
    @BindView(R.id.tvShoufei)
    TextView tvShoufei;

    /**
     * Picture URLs in the same order as the response's dataList, so one banner position indexes
     * both.
     */
    private List<String> BanString = new ArrayList<>();

    @Override
    public String getTitleName() {
        return "测绘自营";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_costitem, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        llEmail.setVisibility(View.GONE);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show("暂未开通此功能");
            }
        });
        slideshow();
        getprice();
        return rootView;
    }

    /*获取轮播图*/
    private void slideshow() {
        Map<String, Object> params = new HashMap<>();
        // The city sent is always the app default, not one the user picked.
        params.put("location", "10");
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
                // Cleared before refilling so a repeated answer does not stack old pictures.
                BanString.clear();
                // dataList must be non-null; each entry adds its pic, in order.
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    BanString.add(resultBean.data.dataList.get(i).pic);
                }
                // Built anew on each answer: one custom_banner view per page, its picture loaded
                // from the URL, taps routed, and execute hands over the URL list.
                banner.createView(new CreateViewCallBack() {
                    @Override
                    public View createView(Context context, ViewGroup parent, int viewType) {
                        return LayoutInflater.from(context).inflate(R.layout.custom_banner, null);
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
                        Bundle bundle = new Bundle();
                        // Reads the entry at the tapped position from the same response: type "0"
                        // passes url as the product id to DetailFra, "1" opens url in WebFra, and
                        // any other type does nothing.
                        switch (resultBean.data.dataList.get(position).type) {
                            case "0"://商品跳转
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

    /*收费价格*/
    private void getprice() {
        Map<String, Object> params = new HashMap<>();
        // The same code "10" is sent here under the key type, where the banner request used
        // location.
        params.put("type", "10");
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
                // The formatted price is shown after the yuan sign, and explains fills the fee
                // description.
                tvPrice.setText("¥" + StringUtils.formatDouble(resultBean.data.price));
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
