/*
 * Builds an order confirmation screen either for one item bought directly (type "0") or for a cart
 * spread over several stores (type "2"), both read from the fragment arguments. initView fills the
 * views and the totals and then calls myAddressList to load the default delivery address. The
 * address and coupon pickers report back through onActivityResult, which updates addressid,
 * totalMoney and the payable amount on screen. Tapping tvPay requires an address and then posts
 * immediatelypurchase or createorder. On success, either request opens PayFra and finishes the
 * host activity.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.AffirmAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.PhoneUtils;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.AmountView2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 确认订单
 */
public class AffirmOrderFra extends TitleFragment implements View.OnClickListener {
    //商家 type==2 个人0
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rlLogistics)
    RecyclerView rlLogistics;
    @BindView(R.id.ns)
    NestedScrollView ns;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.llSelectAddress)
    LinearLayout llSelectAddress;
    @BindView(R.id.tvAllPrice)
    TextView tvAllPrice;
    @BindView(R.id.etBeizhu)
    EditText etBeizhu;
    @BindView(R.id.tvZonge)
    TextView tvZonge;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvXuanzedihi)
    TextView tvXuanzedihi;
    @BindView(R.id.llYouhuiquan)
    LinearLayout llYouhuiquan;


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which every
     * bound view field is null.
     */
    Unbinder unbinder;

    /**
     * Read from the arguments only in the single-item case, and sent as shopId by
     * immediatelypurchase.
     */
    private String shopId;
    private String type;
    /**
     * Chosen delivery address id, filled by the default-address lookup or by the address picker;
     * while it is empty, tvPay refuses to submit.
     */
    private String addressid;
    /**
     * Coupon amount string returned by the coupon picker; an empty value counts as zero.
     */
    private String manjian;
    /**
     * Payable amount after any coupon, sent by immediatelypurchase; every recount and every coupon
     * result sets it to the same text as tvAllPrice.
     */
    private String totalMoney;
    /**
     * Undiscounted total at two decimals. Coupon results are always subtracted from this value, so
     * picking another coupon replaces the earlier discount instead of stacking on it.
     */
    private String allmoney;
    private AffirmAdapter affirmOrderAdapter;
    /**
     * Entries from the "bean" argument: the product in type "0", or stores with their
     * goodsCartList in type "2". The adapter shows this same list.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private List<DataListBean> detailList = new ArrayList<>();
    private List<String> cidlist = new ArrayList<>();
    /**
     * Line subtotals (price times quantity) as doubles. The totalling methods append to it and
     * then sum the whole list, so it has to be cleared before a recount, as the amount listener
     * does.
     */
    List<Double> sellmoeneylist = new ArrayList<>();
    //个人
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.amount)
    AmountView2 amount;
    /**
     * Request body for createorder, one entry per store in listBeans order, holding shopId, the
     * comma-joined cart ids and the remark typed in that store's row.
     */
    private List<DataListBean> shop = new ArrayList<>();
    @BindView(R.id.llFirast)
    LinearLayout llFirast;
    @BindView(R.id.llFirst)
    LinearLayout llFirst;

    @Override
    public String getTitleName() {
        return "确认订单";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, keeping the focused text
        // field visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_affirmorder, container, false);
        // Binding has to come first, because initView reads the bound views straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    //初始化
    public void initView() {
        // "0" and "2" select the two layouts below; any other value skips both branches but still
        // wires the listeners and loads the addresses.
        type = getArguments().getString("type");
        if (getArguments().getSerializable("bean") != null) {

            listBeans.clear();
            detailList.clear();
            listBeans.addAll((List<DataListBean>) getArguments().getSerializable("bean"));
            // Single-item mode: the first entry is the only product shown and ordered.
            if (type.equals("0")) {
                llFirast.setVisibility(View.VISIBLE);
                llFirst.setVisibility(View.VISIBLE);
                rlLogistics.setVisibility(View.GONE);
                shopId = getArguments().getString("shopId");
                Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo)).load(listBeans.get(0).image).into(riIcon);
                tvProductName.setText(listBeans.get(0).name);
                tvSku.setText(listBeans.get(0).skuname);
                tvPrice.setText("¥" + listBeans.get(0).price);
                amount.setGoodsNubber(listBeans.get(0).amounts);

                // Prices the entry as price times amounts and fills every total view.
                setData(listBeans);

            } else if (type.equals("2")) {
                shop.clear();
                cidlist.addAll((List<String>) getArguments().getSerializable("cidlist"));
                llFirast.setVisibility(View.GONE);
                llFirst.setVisibility(View.GONE);
                rlLogistics.setVisibility(View.VISIBLE);

                // Totals the cart lines of every store, while the single-item views stay hidden.
                setDataShop(listBeans);

                for (int i = 0; i < listBeans.size(); i++) {
                    DataListBean dataListBean = new DataListBean();
                    dataListBean.shopId = listBeans.get(i).store.id;
                    // Example: cart lines with ids 7 and 9 build "7,9,", and the trim below leaves
                    // "7,9".
                    String shoppingCartIds = "";
                    for (int j = 0; j < listBeans.get(i).goodsCartList.size(); j++) {
                        shoppingCartIds = shoppingCartIds + listBeans.get(i).goodsCartList.get(j).id + ",";
                    }
                    //把末尾去掉一个逗号
                    dataListBean.shoppingCartIds = shoppingCartIds.substring(0, shoppingCartIds.length() - 1);

                    shop.add(dataListBean);
                }


            }
        }

        // The recycler view is set up in both modes, although it is visible only for type "2".
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlLogistics.setLayoutManager(layoutManager);
        affirmOrderAdapter = new AffirmAdapter(getContext(), listBeans);
        rlLogistics.setAdapter(affirmOrderAdapter);
        // The callback position indexes shop, which was built in the same order as the adapter's
        // list.
        affirmOrderAdapter.setOnItemClickListener(new AffirmAdapter.OnItemClickListener() {
            @Override
            public void OnDetal(int position, String remake) {
                shop.get(position).remarks = remake;
            }
        });
        // Each change writes the new count into the first entry and recounts. Clearing
        // sellmoeneylist first keeps the old subtotals out of the sum. The recount also resets
        // tvAllPrice and totalMoney to the undiscounted total.
        amount.setOnAmountChangeListener(new AmountView2.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amounts) {
                sellmoeneylist.clear();
                listBeans.get(0).amounts = amounts + "";
                setData(listBeans);

            }
        });

        llSelectAddress.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        llYouhuiquan.setOnClickListener(this);
        //地址列表
        myAddressList();
    }

    @Override
    public void onClick(View v) {
        // Request codes 444 and 555 are matched again in onActivityResult.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llSelectAddress:
                bundle.putString("type","0");
                ActivitySwitcher.startFrgForResult(getActivity(), AddressListFra.class, bundle, 444);
                break;
            case R.id.llYouhuiquan:
                bundle.putString("type","0");
                // The coupon picker receives the payable amount currently shown, which may already
                // include a coupon.
                bundle.putString("money", tvAllPrice.getText().toString());
                ActivitySwitcher.startFrgForResult(getActivity(), DiscountsFra.class, bundle, 555);
                break;
            case R.id.tvPay:
                // Checked first, so neither order request is sent without an address.
                if (StringUtil.isEmpty(addressid)) {
                    ToastUtil.show("请选择收货地址");
                    return;
                }
                if (type.equals("0")) {
                    //立即购买
                    immediatelypurchase();
                } else if (type.equals("2")) {
                    //创建订单
                    createorder();
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is taken only with result code 111 and non-null data; any other return keeps
        // the current address.
        if (requestCode == 444 && resultCode == 111 && data != null) {
            DataListBean address = new DataListBean();
            address = (DataListBean) data.getSerializableExtra("data");
            addressid = address.id;
            tvName.setText(address.name);
            tvPhone.setText(PhoneUtils.phoneEncrypt(address.userPhone));
            // The full address is the four parts joined with no separator.
            tvSite.setText(address.province + address.city + address.county + address.detail);
            tvXuanzedihi.setVisibility(View.GONE);
        }
        if (requestCode == 555 && resultCode == 111 && data != null) {
            manjian = data.getStringExtra("manjian");
            BigDecimal min = null;
            // An empty coupon amount is treated as zero.
            if (StringUtil.isEmpty(manjian)) {
                min = new BigDecimal("0.00");
            } else {
                min = new BigDecimal(manjian);
            }
            tv.setText("-¥" + manjian);
            // Example: allmoney "37.50" and manjian "5" give tvAllPrice "32.50", which totalMoney
            // then copies.
            BigDecimal subtractFrom = new BigDecimal(allmoney);
            tvAllPrice.setText(subtractFrom.subtract(min).setScale(2, RoundingMode.HALF_UP).toString());//结算金额
            totalMoney = tvAllPrice.getText().toString();
        }
    }

    //金额合计
    private void setData(List<DataListBean> listBeans) {
        // Example: price "12.50" with amounts "3" adds 37.5 to sellmoeneylist. Both strings must
        // parse as decimals, or BigDecimal throws NumberFormatException.
        for (int i = 0; i < listBeans.size(); i++) {
            //设置金额
            BigDecimal conversionny = new BigDecimal(listBeans.get(i).price);
            BigDecimal amounts = new BigDecimal(listBeans.get(i).amounts);
            sellmoeneylist.add(conversionny.multiply(amounts).doubleValue());
        }

        double moeney = 0;
        for (int i = 0; i < sellmoeneylist.size(); i++) {
            moeney = moeney + sellmoeneylist.get(i);
        }
        // new BigDecimal(double) keeps the exact binary value, so a sum of 0.1 and 0.2 arrives as
        // 0.30000000000000004; scaling to 2 places with HALF_UP below turns it into "0.30".
        BigDecimal zong = new BigDecimal(moeney);
        tvZonge.setText("¥" + zong.setScale(2, RoundingMode.HALF_UP).toString());//总费用
        allmoney = zong.setScale(2, RoundingMode.HALF_UP).toString();//总费用
        tvOrderPrice.setText("¥" + zong.setScale(2, RoundingMode.HALF_UP).toString());//总费用
        tvAllPrice.setText(zong.setScale(2, RoundingMode.HALF_UP).toString());//结算金额
        // Counts list entries, not units: one entry with amounts "3" still reads as one item.
        tvNumber.setText("共" + listBeans.size() + "个商品");
        // This is the value immediatelypurchase sends; onActivityResult takes a coupon off it.
        totalMoney = zong.setScale(2, RoundingMode.HALF_UP).toString();//结算金额

    }

    /**
     * Sums every cart line of every store, using goodsNum as the quantity. Only tvZonge,
     * tvAllPrice, allmoney and totalMoney are set here.
     */
    private void setDataShop(List<DataListBean> listBeans) {
        for (int i = 0; i < listBeans.size(); i++) {
            for (int j = 0; j < listBeans.get(i).goodsCartList.size(); j++) {
                //设置金额
                BigDecimal conversionny = new BigDecimal(listBeans.get(i).goodsCartList.get(j).price);
                // goodsNum is the quantity here, in the role that amounts plays in setData.
                BigDecimal amounts = new BigDecimal(listBeans.get(i).goodsCartList.get(j).goodsNum);
                sellmoeneylist.add(conversionny.multiply(amounts).doubleValue());
            }
        }

        // The summing and rounding are the same as in setData.
        double moeney = 0;
        for (int i = 0; i < sellmoeneylist.size(); i++) {
            moeney = moeney + sellmoeneylist.get(i);
        }
        BigDecimal zong = new BigDecimal(moeney);
        tvZonge.setText("¥" + zong.setScale(2, RoundingMode.HALF_UP).toString());//总费用
        tvAllPrice.setText(zong.setScale(2, RoundingMode.HALF_UP).toString());//结算金额
        allmoney = zong.setScale(2, RoundingMode.HALF_UP).toString();//总费用
        totalMoney = zong.setScale(2, RoundingMode.HALF_UP).toString();//结算金额

    }

    //我的地址
    private void myAddressList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);//用户id
        // The failure, error and raw-response callbacks are empty, so a failed lookup leaves the
        // address area unchanged.
        mOkHttpHelper.post_json(getContext(), Url.myAddressList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvName == null) return;
                // If several entries are marked default, the last one wins; if none is, addressid
                // keeps its earlier value.
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    if (resultBean.data.dataList.get(i).isDefault.equals("1")) {
                        addressid = resultBean.data.dataList.get(i).id;
                        tvName.setText(resultBean.data.dataList.get(i).name);
                        tvPhone.setText(PhoneUtils.phoneEncrypt(resultBean.data.dataList.get(i).userPhone));
                        tvSite.setText(resultBean.data.dataList.get(i).province + resultBean.data.dataList.get(i).city + resultBean.data.dataList.get(i).county + resultBean.data.dataList.get(i).detail);
                    }

                }

                // The hint view is shown only while no address is known.
                if (StringUtil.isEmpty(addressid)) {
                    tvXuanzedihi.setVisibility(View.VISIBLE);
                } else {
                    tvXuanzedihi.setVisibility(View.GONE);
                }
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
     * 立即购买
     */
    private void immediatelypurchase() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);//用户id
        params.put("totalMoney", totalMoney);//总金额
        params.put("addressId", addressid);//下单地址id
        // Every goods field comes from the first entry, matching the single product shown.
        params.put("goodsId", listBeans.get(0).productid);//商品id
        params.put("goodsNum", listBeans.get(0).amounts);//商品数量
        params.put("skuId", listBeans.get(0).skuid);//规格id
        params.put("skuValue", listBeans.get(0).skuname);//规格值
        params.put("shopId", shopId);//店铺id
        // In type "2", remarks travel per store inside shop instead of coming from this field.
        params.put("remarks", etBeizhu.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.immediatelypurchase, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // PayFra receives the order number and the server's total, not the locally
                // computed amount.
                Bundle bundle = new Bundle();
                bundle.putString("ordernum", resultBean.data.orderNum);
                bundle.putString("money", resultBean.data.totalMoney);
                bundle.putString("type", "1");
                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                // Finishing the host activity closes this screen, so back navigation does not
                // return to the placed order.
                act.finish();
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
     * 商家创建订单
     */
    private void createorder() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);//用户id
        params.put("addressId", addressid);//下单地址id
        // Reads tvAllPrice rather than totalMoney; both hold the same text after every recount or
        // coupon.
        params.put("totalMoney", tvAllPrice.getText().toString());//总金额
        // Sent as a list of objects, one per store, each carrying shopId, shoppingCartIds and
        // remarks.
        params.put("shop", shop);//各店铺的购物车id拼接 逗号隔开

        mOkHttpHelper.post_json(getContext(), Url.createorder, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                Bundle bundle = new Bundle();
                bundle.putString("ordernum", resultBean.data.orderNum);
                bundle.putString("money", resultBean.data.totalMoney);
                bundle.putString("type", "1");
                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
                act.finish();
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, so async callbacks that arrive later must check for null, as
        // myAddressList does.
        unbinder.unbind();
    }
}
