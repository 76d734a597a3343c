/*
 * Shows one service order's details and lets the user pay for it, confirm it or ask for a refund,
 * depending on its status. onCreateView inflates and binds the layout, then initView reads the
 * order number from the arguments, requests the details and registers the click handlers. The
 * detail callback fills the views in two passes: the projectName code picks the two category
 * labels and which detail rows show, and the status code picks the state text and the button
 * labels. onClick dispatches on those button labels, and a confirmation posts to the server and
 * then requests the details again.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One onClick serves the back image and both action buttons; each of the three gets this fragment
 * as its listener in initView.
 */
public class SupportOrderDetailsFra extends TitleFragment implements View.OnClickListener {


    /**
     * Clicking this image finishes the host through act.finishSelf().
     */
    @BindView(R.id.imFnahui)
    ImageView imFnahui;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.llfanhui)
    LinearLayout llfanhui;
    private LinearLayout ll_sell;
    @BindView(R.id.tvChuangjian)
    TextView tvChuangjian;
    @BindView(R.id.imCopy)
    ImageView imCopy;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvChengjiao)
    TextView tvChengjiao;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.llCall)
    LinearLayout llCall;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvCuoshi)
    TextView tvCuoshi;
    @BindView(R.id.tvYuancheng)
    TextView tvYuancheng;
    @BindView(R.id.tvLinggong)
    TextView tvLinggong;
    @BindView(R.id.tvJijian)
    TextView tvJijian;
    @BindView(R.id.tvMianji)
    TextView tvMianji;
    @BindView(R.id.tvShoujihao)
    TextView tvShoujihao;
    @BindView(R.id.tvXingming)
    TextView tvXingming;
    @BindView(R.id.tvJianjie)
    TextView tvJianjie;
    @BindView(R.id.tvAllPrice)
    TextView tvAllPrice;
    /**
     * The text of this view both labels the button and chooses what onClick does, so any label set
     * in onSuccess must match a case in onClick.
     */
    @BindView(R.id.tvPay)
    TextView tvPay;
    /**
     * Like tvPay, its text selects the action in onClick; only the label "退款" leads anywhere.
     */
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvTuikuan)
    TextView tvTuikuan;
    @BindView(R.id.tvZuangtai)
    TextView tvZuangtai;
    /**
     * Holds the price without the "¥" prefix, because onClick reads it back as the "money" value
     * passed to the pay screen.
     */
    @BindView(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.tvShuifei)
    TextView tvShuifei;
    @BindView(R.id.tvBiaozhun)
    TextView tvBiaozhun;
    @BindView(R.id.tvFahuo)
    TextView tvFahuo;
    @BindView(R.id.tvFukuan)
    TextView tvFukuan;
    @BindView(R.id.tvQuxaio)
    TextView tvQuxaio;
    @BindView(R.id.llBiaozhun)
    LinearLayout llBiaozhun;
    @BindView(R.id.llGongzhong)
    LinearLayout llGongzhong;
    @BindView(R.id.llCuoshi)
    LinearLayout llCuoshi;
    @BindView(R.id.llQuxiao)
    LinearLayout llQuxiao;
    @BindView(R.id.llFahuo)
    LinearLayout llFahuo;
    @BindView(R.id.llYuancheng)
    LinearLayout llYuancheng;
    @BindView(R.id.llLinggong)
    LinearLayout llLinggong;
    @BindView(R.id.llJIjian)
    LinearLayout llJIjian;
    @BindView(R.id.llFukuan)
    LinearLayout llFukuan;
    @BindView(R.id.llShuifei)
    LinearLayout llShuifei;
    @BindView(R.id.llShoujihao)
    LinearLayout llShoujihao;
    @BindView(R.id.llXingming)
    LinearLayout llXingming;
    @BindView(R.id.llMianji)
    LinearLayout llMianji;
    @BindView(R.id.llJianjie)
    LinearLayout llJianjie;
    @BindView(R.id.llChengjiao)
    LinearLayout llChengjiao;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after the release the
     * bound view fields are null, which the check in the detail callback relies on.
     */
    Unbinder unbinder;
    private PopupWindow popupWindow;
    /**
     * Read once from the arguments in initView. It is sent as "id" in both requests and forwarded
     * to the pay and refund screens.
     */
    private String ordernum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With ADJUST_PAN the window is panned rather than resized when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fra_supportorderdetail, container, false);
        // Binding has to happen before initView, which uses the bound views at once.
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();

        initView();
        return rootView;
    }

    /**
     * Requires arguments holding "orderNum"; without a Bundle, getArguments() returns null and the
     * next line throws. The detail request starts from here, so details load each time the view is
     * created.
     */
    public void initView() {
        Bundle bundle = getArguments();
        // The argument key is "orderNum", while onClick forwards the same value to other screens
        // under "ordernum".
        ordernum = bundle.getString("orderNum");
        myorderdetail();
        imFnahui.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Nothing is reloaded here, so after returning from another screen the page still shows the
     * details loaded when the view was created or after the last confirm.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // The bundle is created for every click but only filled and used by the pay and refund
        // branches.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imFnahui:
                act.finishSelf();
                break;
            case R.id.tvPay:
                // The label was set by the status switch in onSuccess. For example, status "0"
                // sets "去付款", which opens payment, and status "1" sets "确认", which opens the
                // confirmation dialog. Any other text does nothing.
                String payText = tvPay.getText().toString();
                switch (payText) {
                    // Forwards the order number, the bare price from tvOrderPrice and type "2".
                    // For example, price "199.00" appears as "¥199.00" in tvPrice, and "199.00" is
                    // sent as money. The host is then finished, so the user does not come back to
                    // this page.
                    case "去付款":
                        bundle.putString("ordernum", ordernum);
                        bundle.putString("money", tvOrderPrice.getText().toString());
                        bundle.putString("type", "2");
                        ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                        act.finish();
                        break;
                    case "确认":
                        NormalDialog dialog = new NormalDialog(getContext(), "确认完成？", "取消", "确定", true);
                        dialog.show();

                        // Only the right button acts. It posts the confirmation, whose success
                        // triggers a fresh detail load. The left button's handler does nothing.
                        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnRightClick() {
                                // Uses the field set in initView, not a value read from the views.
                                orderconfirm(ordernum);
                            }

                            @Override
                            public void OnLeftClick() {

                            }
                        });
                        break;
                }
                break;
            case R.id.tvCancel:
                String cancelText = tvCancel.getText().toString();
                // Only "退款" (set for status "1") opens the refund screen with the order number;
                // any other label falls through with no action.
                switch (cancelText) {
                    case "退款":
                        bundle.putString("ordernum", ordernum);
                        ActivitySwitcher.startFragment(getActivity(), SupportSalesFra.class, bundle);
                        break;
                }
                break;
        }
    }

    /**
     * Posts uid and the order number as "id"; the success callback then renders the order. The
     * failure and error callbacks are empty, so on a failed request the views keep their previous
     * contents. It is called from initView and again after a confirmation succeeds.
     */
    private void myorderdetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", ordernum);
        mOkHttpHelper.post_json(getContext(), Url.orderdetail, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (riIcon == null) return;
                // R.mipmap.logo serves as both the placeholder and the error image for riIcon.
                Glide.with(SupportOrderDetailsFra.this.getActivity())
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load("")
                        .into(riIcon);
                // Code "0" shows the worker price rows from data.worker. Codes "1" to "10" all
                // show the same four rows (name, phone, area, projectDescribe) and differ only in
                // the tvName and tvSku texts. For an unmatched code, the labels and row visibility
                // stay as they were.
                switch (resultBean.data.projectName) {
                    case "0":
                        tvName.setText("施工城");
                        tvSku.setText("劳务库");
                        // This branch reads every field through data.worker, so a response with
                        // projectName "0" must carry a non-null worker or these lines throw.
                        if (!StringUtil.isEmpty(resultBean.data.worker.name)) {
                            tvAllPrice.setText(resultBean.data.worker.name);
                            // Each row follows the same rule: it is shown only when its field is
                            // non-empty according to StringUtil.isEmpty, and hidden otherwise. On
                            // a reload, a row shown before is hidden again if its field has become
                            // empty.
                            llGongzhong.setVisibility(View.VISIBLE);
                        } else {
                            llGongzhong.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.standard)) {
                            tvBiaozhun.setText(resultBean.data.standard);
                            llBiaozhun.setVisibility(View.VISIBLE);
                        } else {
                            llBiaozhun.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.worker.unitPrice)) {
                            // Formats "¥" + price + "/" + unit, so unitPrice "120" with unit "day"
                            // shows "¥120/day". Only the price decides whether the row shows; the
                            // unit is appended as given.
                            tvJijian.setText("¥" + resultBean.data.worker.unitPrice + "/" + resultBean.data.worker.unitPriceUnit);
                            llJIjian.setVisibility(View.VISIBLE);
                        } else {
                            llJIjian.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.worker.oddPrice)) {
                            // Same price-per-unit format as the row above, using oddPrice and
                            // oddPriceUnit.
                            tvLinggong.setText("¥" + resultBean.data.worker.oddPrice + "/" + resultBean.data.worker.oddPriceUnit);
                            llLinggong.setVisibility(View.VISIBLE);
                        } else {
                            llLinggong.setVisibility(View.GONE);
                        }
                        // This row and the next two show a flat "¥" + amount with no unit.
                        if (!StringUtil.isEmpty(resultBean.data.worker.remoteWorkPrice)) {
                            tvYuancheng.setText("¥" + resultBean.data.worker.remoteWorkPrice);
                            llYuancheng.setVisibility(View.VISIBLE);
                        } else {
                            llYuancheng.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.worker.measurePrice)) {
                            tvCuoshi.setText("¥" + resultBean.data.worker.measurePrice);
                            llCuoshi.setVisibility(View.VISIBLE);
                        } else {
                            llCuoshi.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.worker.taxPrice)) {
                            tvShuifei.setText("¥" + resultBean.data.worker.taxPrice);
                            llShuifei.setVisibility(View.VISIBLE);
                        } else {
                            llShuifei.setVisibility(View.GONE);
                        }
                        break;
                    // Codes "1" to "3" use the same tvName text as code "0" and differ only in
                    // tvSku.
                    case "1":
                        tvName.setText("施工城");
                        tvSku.setText("简装套餐");
                        // The four rows filled from here on are reused by every code from "1" to
                        // "10", with identical show-or-hide logic in each case.
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    case "2":
                        tvName.setText("施工城");
                        tvSku.setText("装修工程全包");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    case "3":
                        tvName.setText("施工城");
                        tvSku.setText("装修包工包料");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    // Codes "4" to "6" share this tvName text and differ only in tvSku.
                    case "4":
                        tvName.setText("监管验收");
                        tvSku.setText("工程监理");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    case "5":
                        tvName.setText("监管验收");
                        tvSku.setText("施工指导");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    case "6":
                        tvName.setText("监管验收");
                        tvSku.setText("质监验收");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    // Codes "7" to "9" share this tvName text and differ only in tvSku.
                    case "7":
                        tvName.setText("造价咨询");
                        tvSku.setText("工程量清单");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    case "8":
                        tvName.setText("造价咨询");
                        tvSku.setText("造价中心");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    case "9":
                        tvName.setText("造价咨询");
                        tvSku.setText("技术中心");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                    // Code "10" writes the same text to tvName and tvSku.
                    case "10":
                        tvName.setText("测绘自营");
                        tvSku.setText("测绘自营");
                        if (!StringUtil.isEmpty(resultBean.data.name)) {
                            tvXingming.setText(resultBean.data.name);
                            llXingming.setVisibility(View.VISIBLE);
                        } else {
                            llXingming.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.phone)) {
                            tvShoujihao.setText(resultBean.data.phone);
                            llShoujihao.setVisibility(View.VISIBLE);
                        } else {
                            llShoujihao.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.area)) {
                            tvMianji.setText(resultBean.data.area);
                            llMianji.setVisibility(View.VISIBLE);
                        } else {
                            llMianji.setVisibility(View.GONE);
                        }
                        if (!StringUtil.isEmpty(resultBean.data.projectDescribe)) {
                            tvJianjie.setText(resultBean.data.projectDescribe);
                            llJianjie.setVisibility(View.VISIBLE);
                        } else {
                            llJianjie.setVisibility(View.GONE);
                        }
                        break;
                }
                // Sets the state text, the visibility of the action views and the button labels
                // that onClick matches. For example, status "1" gives tvPay "确认" and tvCancel
                // "退款", so one button opens the confirm dialog and the other opens the refund
                // screen. An unmatched status leaves all of these as they were.
                switch (resultBean.data.status) {
                    // Status "0" shows both buttons and labels tvPay for payment; tvCancel's text
                    // is not set in this case.
                    case "0":
                        tvState.setText("待付款");
                        tvPay.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvPay.setText("去付款");
                        llButton.setVisibility(View.VISIBLE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                    // Status "1" is the only case that enables both the confirm and refund
                    // actions.
                    case "1":
                        tvState.setText("待确认");
                        tvPay.setVisibility(View.VISIBLE);
                        tvPay.setText("确认");
                        tvCancel.setText("退款");
                        llButton.setVisibility(View.VISIBLE);
                        tvTuikuan.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.VISIBLE);
                        break;
                    // Statuses "2", "-1", "-2" and "-3" hide llButton and both action views, so
                    // onClick cannot be reached from them.
                    case "2":
                        tvState.setText("已确认");
                        tvPay.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        break;
                    case "-1":
                        tvState.setText("已取消");
                        tvPay.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                    case "-2":
                        tvState.setText("等待平台审核（退款中）");
                        tvPay.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                    case "-3":
                        tvState.setText("已退款");
                        tvPay.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                }
                // A price of "350" becomes "¥350" in tvPrice and "350" in tvOrderPrice. If the
                // price is empty, both keep their earlier text, and that earlier text is what the
                // pay branch would forward.
                if (!StringUtil.isEmpty(resultBean.data.price)) {
                    tvPrice.setText("¥" + resultBean.data.price);
                    tvOrderPrice.setText(resultBean.data.price);
                }
                // The order number shown comes from the response's orderNum, while requests are
                // sent with the argument value as "id".
                if (!StringUtil.isEmpty(resultBean.data.orderNum)) {
                    tvOrderNum.setText(resultBean.data.orderNum);
                }
                if (!StringUtil.isEmpty(resultBean.data.createDate)) {
                    tvChuangjian.setText(resultBean.data.createDate);
                }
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
     * Posts uid, the order number as "id" and type "0". Its only success action is to reload the
     * details, so the state text and buttons update only after the server's new status comes back.
     * Failures and errors are silently ignored.
     */
    private void orderconfirm(String ordernum) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", ordernum);
        params.put("type", "0");
        mOkHttpHelper.post_json(getContext(), Url.orderconfirm, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Reloading, rather than changing the views here, makes the status switch in
                // myorderdetail decide the new labels and which buttons stay visible.
                myorderdetail();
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
        // ButterKnife's unbind nulls the bound fields, which is why a detail response that arrives
        // after this point stops at the riIcon check.
        unbinder.unbind();
    }
}
