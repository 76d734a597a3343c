/*
 * Shows one order's details and lets the user act on it. On each resume it posts the argument
 * order id, fills the text views and item list from the answer, and sets which buttons show and
 * what they say from the status code. onClick then picks an action by each button's current text,
 * so the labels set on load decide what a tap does. The server id and shop id saved on load are
 * used by later taps. Cancelling runs reason, After and ordercancel, which then reloads the page;
 * withdrawing a refund also reloads; confirming receipt closes the screen.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.OrderDetailAdapter;
import com.dorrivik.tcmj.adapter.SpinnerAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 订单详情
 */
public class OrderDetailsFra extends TitleFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.llfanhui)
    LinearLayout llfanhui;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvAllPrice)
    TextView tvAllPrice;
    @BindView(R.id.tvFukuan)
    TextView tvFukuan;
    @BindView(R.id.tvFahuo)
    TextView tvFahuo;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tvChuangjian)
    TextView tvChuangjian;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvZuangtai)
    TextView tvZuangtai;

    @BindView(R.id.llFukuan)
    LinearLayout llFukuan;
    @BindView(R.id.llFahuo)
    LinearLayout llFahuo;
    @BindView(R.id.llQuxiao)
    LinearLayout llQuxiao;
    @BindView(R.id.llChengjiao)
    LinearLayout llChengjiao;
    /**
     * Draws listBeans, the very list it was given, so rows change only through that list plus a
     * notify call.
     */
    private OrderDetailAdapter affirmOrderAdapter;

    /**
     * Shared with the adapter, so it is cleared and refilled in place. A new list put here would
     * leave the adapter showing the old one.
     */
    private List<ResultBean.TmOrderDetailList> listBeans = new ArrayList<>();
    /**
     * Built anew by each After call and shown by reason once the cancel reasons arrive.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_all_item;
    private RelativeLayout ll_all;
    /**
     * Backs the reason popup's adapter and is refilled in place by each After call.
     */
    private List<DataListBean> spinnerList = new ArrayList<>();
    /**
     * The order id from the last loaded detail, null until a load succeeds. Cancel, confirm,
     * refund withdrawal, refund, logistics and review all send this value.
     */
    private String orderid;
    /**
     * Saved from the last loaded detail and passed on when the shop name is tapped.
     */
    private String shopid;
    private String argOrderId;
    private String argOrderNum;
    /** The cancel reason chosen in the popup, null while none is ticked. */
    private String reasonId;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.imFnahui)
    ImageView imFnahui;
    @BindView(R.id.imCopy)
    ImageView imCopy;
    @BindView(R.id.tvChengjiao)
    TextView tvChengjiao;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.llCall)
    LinearLayout llCall;
    @BindView(R.id.tvTuikuan)
    TextView tvTuikuan;
    @BindView(R.id.tvQuxaio)
    TextView tvQuxaio;
    @BindView(R.id.tvChexiao)
    TextView tvChexiao;
    @BindView(R.id.tvShopName)
    TextView tvShopName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the window rather than resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_orderdetail, container, false);
        // Must come before initView, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();
        initView();
        return rootView;
    }

    public void initView() {
        // argOrderId is sent as "id" when the detail loads, while argOrderNum is only handed to the
        // payment screen.
        argOrderId = getArguments().getString("orderid");
        argOrderNum = getArguments().getString("ordernum");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Given listBeans itself, so filling that list later fills the rows.
        affirmOrderAdapter = new OrderDetailAdapter(getContext(), listBeans);
        recyclerView.setAdapter(affirmOrderAdapter);


        // A row tap opens the goods screen with that row's goodsId. Positions match listBeans
        // because the adapter draws that list.
        affirmOrderAdapter.setOnItemClickListener(new OrderDetailAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("productid", listBeans.get(position).goodsId);
                ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
            }

            @Override
            public void Onselect(int position, String code) {

            }
        });

        // All these views are handled by onClick and told apart by view id.
        tvPay.setOnClickListener(this);
        imCopy.setOnClickListener(this);
        llfanhui.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        llCall.setOnClickListener(this);
        tvTuikuan.setOnClickListener(this);
        tvChexiao.setOnClickListener(this);
        tvShopName.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and again on return from the pay, refund, logistics or review
        // screens, so the status and buttons are always fresh.
        myorderdetail();
    }

    @Override
    public void onClick(View view) {
        // One bundle per tap, filled by whichever branch starts a new screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvShopName:
                bundle.putString("shopId", shopid);
                ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class, bundle);
                break;
            case R.id.tvChexiao:
                NormalDialog refundCancelDialog = new NormalDialog(getContext(), "确认撤销申请？", "取消", "确定", true);
                refundCancelDialog.show();
                // Only the right button acts; it asks the server to withdraw the refund request.
                refundCancelDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        refundcancel();
                    }
                });
                break;

            case R.id.llfanhui:
                // Closes the host activity.
                act.finishSelf();
                break;

            case R.id.tvCancel:
                // The label was set by the last load: status "1" sets the logistics text, and any
                // text with no case here makes the tap do nothing. Label changes in myorderdetail
                // must be matched here.
                String cancelText = tvCancel.getText().toString();
                switch (cancelText) {
                    case "取消订单":
                        // The order id travels through reason and After to ordercancel, which sends
                        // it as "id".
                        reason(orderid);
                        break;
                    case "查看物流":
                        bundle.putString("orderid", orderid);
                        // Sends the loaded server id as "orderid" and the argument id as
                        // "ordernum".
                        bundle.putString("ordernum", argOrderId);
                        ActivitySwitcher.startFragment(getActivity(), ChaKanWuLiuFragment.class, bundle);

                        break;
                }
                break;
            case R.id.tvPay:
                // The last load sets this label: "-2" gives the pay text, "0" refund, "1" confirm
                // receipt and "2" review. The text set for "-1" and "3" has no case here, so that
                // tap does nothing.
                String text = tvPay.getText().toString();
                switch (text) {
                    case "去付款":
                        bundle.putString("ordernum", argOrderNum);
                        // The amount is whatever tvOrderPrice shows, which is totalMoney from the
                        // last load.
                        bundle.putString("money", tvOrderPrice.getText().toString());
                        bundle.putString("type", "1");
                        ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                        // Closes this screen once the pay screen is started, so going back skips
                        // it.
                        act.finish();
                        break;
                    case "确认收货":
                        NormalDialog orderConfirmDialog = new NormalDialog(getContext(), "确认收货？", "取消", "确定", true);
                        orderConfirmDialog.show();
                        orderConfirmDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {

                            }

                            @Override
                            public void OnRightClick() {
                                // Runs only after the user taps the right button of the dialog.
                                orderconfirm(orderid);
                            }
                        });
                        break;
                    case "申请退款":
                        // The refund screen gets the server order id under the key "ordernum".
                        bundle.putString("ordernum", orderid);
                        ActivitySwitcher.startFragment(getActivity(), SalesFra.class, bundle);
                        break;
                    case "去评价":
                        bundle.putString("orderid", orderid);
                        bundle.putString("ordernum", argOrderId);
                        // As with logistics, both ids go along, and this screen closes behind the
                        // review screen.
                        ActivitySwitcher.startFragment(getActivity(), AppraiseFra.class, bundle);
                        act.finish();
                        break;
                }
                break;
        }
    }

    /**
     * Builds the cancel-reason popup from list but does not show it; the caller shows it. id
     * is the order id that ordercancel sends.
     */
    public void After(List<DataListBean> list, final String id) {
        // A fresh popup on each call, so nothing is kept from an earlier open.
        popupWindow = new PopupWindow(getContext());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole window to 60% while the popup is up. lighton puts it back to 1.
        params.alpha = 0.6f;
        getActivity().getWindow().setAttributes(params);

        View view = getLayoutInflater().inflate(R.layout.popup_after, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable and outside-touchable, so back or a touch outside dismisses it and the dismiss
        // listener undims the window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.ani_bottom);

        ll_all = view.findViewById(R.id.ll_all);
        ImageView imClose = view.findViewById(R.id.im_close);
        TextView tvEnterPay = view.findViewById(R.id.tvEnterPay);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // Copies the fetched reasons into the adapter's list and clears reasonId, so no earlier
        // choice carries over.
        spinnerList.clear();
        spinnerList.addAll(list);
        reasonId = null;
        final SpinnerAdapter adapter = new SpinnerAdapter(getActivity(), spinnerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SpinnerAdapter.OnItemClickListener() {
            // Index of the ticked reason, -1 for none. It lives in this listener, so each After
            // call starts from -1.
            int currentNum = -1;

            @Override
            public void OnItemClickListener(int position) {
                // Unticks every row first, so at most one stays ticked. Example: tap 2 ticks row 2
                // and sets 2; tap 2 again leaves none and sets -1; then tap 4 ticks row 4 and sets
                // 4.
                for (DataListBean listBean : spinnerList) {
                    listBean.isChecked = false;
                }
                if (currentNum == -1) {
                    spinnerList.get(position).isChecked = true;
                    currentNum = position;
                } else if (currentNum == position) {
                    for (DataListBean listBean : spinnerList) {
                        listBean.isChecked = false;
                    }
                    currentNum = -1;
                } else if (currentNum != position) {
                    for (DataListBean listBean : spinnerList) {
                        listBean.isChecked = false;
                    }
                    spinnerList.get(position).isChecked = true;
                    currentNum = position;
                }
                // The ticked reason's id, which the confirm button checks before cancelling.
                reasonId = spinnerList.get(position).isChecked ? spinnerList.get(position).id : null;
                // Redraws the rows so the ticks match isChecked.
                adapter.notifyDataSetChanged();

            }
        });
        tvEnterPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no reason ticked, shows a toast and keeps the popup open.
                if (StringUtil.isEmpty(reasonId)) {
                    ToastUtil.show("请选择取消原因");
                    return;
                }
                // Sends the cancel, then closes the popup. The entry animation is cleared and the
                // window undimmed.
                ordercancel(id, reasonId);
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });


        // The close icon only dismisses and undims; nothing is sent.
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });

        // Undims the window on any dismissal, including back or a touch outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                lighton();
            }
        });
    }


    /*
     *我的订单详情
     * */
    private void myorderdetail() {
        // Asks for the detail by user id and the order id from the arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("id", argOrderId);
        // Only success changes the screen. On failure or error the views keep what they last
        // showed.
        mOkHttpHelper.post_json(getContext(), Url.myorderdetail, map, new BaseCallback<ResultBean>() {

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
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvNumber == null) return;
                // Kept for later taps, which send these ids rather than the argument id.
                orderid = resultBean.data.id;
                shopid = resultBean.data.shopId;
                listBeans.clear();
                // The list is replaced in place, so a reload draws no duplicate rows.
                listBeans.addAll(resultBean.data.tmOrderDetailList);
                affirmOrderAdapter.notifyDataSetChanged();
                // Sums goodsNum over all rows: counts "2" and "3" give 5, shown as the total item
                // count. Integer.parseInt throws on any count that is not a whole number.
                int number = 0;
                for (int i = 0; i < resultBean.data.tmOrderDetailList.size(); i++) {
                    number = number + Integer.parseInt(resultBean.data.tmOrderDetailList.get(i).goodsNum);
                }
                tvNumber.setText("共" + number + "件商品");
                tvShopName.setText(resultBean.data.shopName);

//                -2 待付款 0 待发货 1 待收货 2 待评价 3 已完成 -1 已取消 -4 退款中 -3 已退款
                tvSite.setText("收货地址：" + resultBean.data.userAddress + resultBean.data.userAddressDetail);
                // Shows the receiver as name, colon, phone.
                tvName.setText(resultBean.data.userName+":"+resultBean.data.userPhone);
                tvAllPrice.setText(resultBean.data.totalMoney);
                tvOrderPrice.setText(resultBean.data.totalMoney);
                tvOrderNum.setText(resultBean.data.orderNum);
                tvChuangjian.setText(resultBean.data.createDate);
                // Matched as strings. An unknown status changes no button, so they stay as the
                // layout or the last load left them.
                switch (resultBean.data.status) {
                    case "-2":
                        // INVISIBLE keeps the withdraw button's space in the layout, unlike GONE.
                        // Only status "-4" shows it.
                        tvChexiao.setVisibility(View.INVISIBLE);
                        tvState.setText("订单待付款");
                        tvZuangtai.setText("待付款");
                        tvPay.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvPay.setText("去付款");
                        llButton.setVisibility(View.VISIBLE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                    case "0":
                        tvChexiao.setVisibility(View.INVISIBLE);
                        tvState.setText("订单待发货");
                        tvZuangtai.setText("待发货");
                        tvPay.setVisibility(View.VISIBLE);
                        tvPay.setText("申请退款");
                        llButton.setVisibility(View.VISIBLE);
                        tvTuikuan.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        break;
                    case "1":
                        tvChexiao.setVisibility(View.INVISIBLE);
                        tvState.setText("商家已发货,待收货");
                        tvZuangtai.setText("待收货");
                        tvPay.setVisibility(View.VISIBLE);
                        tvPay.setText("确认收货");
                        // hasEms "0" hides the logistics button; any other value shows it. hasEms
                        // must be non-null here, or equals throws.
                        if (resultBean.data.hasEms.equals("0")) {
                            tvCancel.setVisibility(View.GONE);
                        } else {
                            tvCancel.setVisibility(View.VISIBLE);
                        }
                        // The label is set even when the button is hidden, so onClick would still
                        // open the logistics screen.
                        tvCancel.setText("查看物流");
                        llButton.setVisibility(View.VISIBLE);

                        break;
                    case "2":
                        tvChexiao.setVisibility(View.INVISIBLE);
                        tvState.setText("待评价");
                        tvZuangtai.setText("待评价");
                        tvPay.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);
                        tvPay.setText("去评价");
                        llButton.setVisibility(View.VISIBLE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                    case "3":
                        tvChexiao.setVisibility(View.INVISIBLE);
                        tvState.setText("已完成");
                        tvZuangtai.setText("已完成");
                        tvPay.setVisibility(View.GONE);
                        tvPay.setText("删除订单");
                        llButton.setVisibility(View.GONE);
                        tvTuikuan.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        break;
                    case "-1":
                        tvChexiao.setVisibility(View.INVISIBLE);
                        tvState.setText("已取消");
                        tvZuangtai.setText("已取消");
                        tvPay.setVisibility(View.VISIBLE);
                        tvPay.setText("删除订单");
                        tvCancel.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                    case "-4":
                        tvState.setText("等待平台审核（退款中）");
                        tvZuangtai.setText("退款中");
                        // The only status that shows the withdraw-refund button; the others are
                        // hidden.
                        tvChexiao.setVisibility(View.VISIBLE);
                        tvPay.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                    case "-3":
                        tvChexiao.setVisibility(View.INVISIBLE);
                        tvState.setText("已退款");
                        tvZuangtai.setText("已退款");
                        tvPay.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        tvTuikuan.setVisibility(View.GONE);
                        break;
                }

            }
        });
    }


    /**
     * 获取取消原因并弹出选择框
     */
    private void reason(final String id) {
        // Fetches the cancel reasons (type "0") and shows them for picking.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("type", "0");
        mOkHttpHelper.post_json(getContext(), Url.reason, map, new BaseCallback<ResultBean>() {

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
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // After must run first: it builds popupWindow and sets ll_all_item, both used on
                // the next two lines.
                After(resultBean.data.dataList, id);
                //动画部分
                ll_all_item.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.in_from_bottom));
                // Shown at the bottom of this fragment's root view, using the full width and
                // height set in After.
                popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /*
     * 取消订单
     * */
    private void ordercancel(String id, String reason) {
        Map<String, Object> map = new HashMap<>();
        // cancelReason carries the id of the ticked reason, and id is the order's server id.
        map.put("cancelReason", reason);
        map.put("id", id);
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.ordercancel, map, new BaseCallback<ResultBean>() {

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
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Reloads the detail so the new status resets the labels and buttons.
                myorderdetail();
            }
        });
    }

    /*
     * 撤销申请
     * */
    private void refundcancel() {
        Map<String, Object> map = new HashMap<>();
        // Sends the server id from the last load; it is null if no load has succeeded.
        map.put("id", orderid);
        mOkHttpHelper.post_json(getContext(), Url.refundcancel, map, new BaseCallback<ResultBean>() {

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
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Reloads so the status moves away from "-4" and the withdraw button hides.
                myorderdetail();
            }
        });
    }

    /*
     *确认收货
     * */
    private void orderconfirm(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        // Sends the user id and server order id, with type "1".
        map.put("id", id);
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.orderconfirm, map, new BaseCallback<ResultBean>() {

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
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On success the screen closes rather than reloading the detail.
                act.finishSelf();
            }
        });
    }

    /**
     * 恢复屏幕亮度
     */
    private void lighton() {
        // Puts the window's alpha back to full, undoing the dim set in After; a second call just
        // sets it again.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which the detail callback checks before touching
        // the screen.
        unbinder.unbind();
    }
}
