/*
 * Shows one product's detail screen, keyed by the "productid" argument. Each onResume requests the
 * product detail and the first page of reviews. The detail response fills the banner (video first,
 * then pictures), the text fields, the web page with the description and the favourite state. It
 * also builds the Param of spec names, spec values and SKUs that ChoiceParameterDialog uses when
 * add-to-cart or buy is tapped. The addstues value set by that tap decides whether the dialog's
 * confirm opens the order page or posts a cart request. Reviews page through the
 * SmartRefreshLayout using page and totalPage, and the network callbacks stop early once the views
 * are unbound.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;
import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.EvaluateAdapter;
import com.dorrivik.tcmj.adapter.SkuAdapter;
import com.dorrivik.tcmj.bean.BannerBean;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.Param;
import com.dorrivik.tcmj.bean.ProductDetailBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.bean.SkuBean;
import com.dorrivik.tcmj.bean.SkusBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.dialog.ShareFra;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.TellUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.ChoiceParameterDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Besides the product screen, this class supplies the share icon and share action for
 * NaviActivity's right-hand title button.
 */
public class DetailFra extends TitleFragment implements NaviActivity.NaviRigthImageListener,View.OnClickListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.imEnshrine)
    ImageView imEnshrine;
    @BindView(R.id.llEnshrine)
    LinearLayout llEnshrine;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSkunum)
    TextView tvSkunum;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tvEnshrine)
    TextView tvEnshrine;
    @BindView(R.id.rlSku)
    RelativeLayout rlSku;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tvAddCar)
    TextView tvAddCar;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.llKefu)
    LinearLayout llKefu;
    @BindView(R.id.llShop)
    LinearLayout llShop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvLook)
    TextView tvLook;
    private PopupWindow popupWindow;
    @BindView(R.id.rySku)
    RecyclerView rySku;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    Unbinder unbinder;
    @BindView(R.id.tvSalenum)
    TextView tvSalenum;
    @BindView(R.id.tvFuhao)
    TextView tvFuhao;
    @BindView(R.id.tvZishi)
    TextView tvZishi;

    /**
     * Adapter for the review list; it renders listBeans, which appraiseslist fills page by page.
     */
    private EvaluateAdapter messageAdapter;

    /**
     * productimages is the first picture URL from the detail response. addstues is "1" for
     * add-to-cart and "0" for buy; onClick sets it just before skuNameDialog, and the dialog's
     * confirm reads it.
     */
    private String productimages,shopId, shopkeeper,addstues;
    /**
     * page is the review page last requested. totalPage comes from the server and stops load-more
     * once page reaches it.
     */
    private int page = 1, totalPage = 1;

    /**
     * Flat (spec-name id, value) pairs taken from every SKU's content; productdetail groups them
     * under each spec name into skusBeanList.
     */
    private List<SkuBean> skuBeanslist = new ArrayList<>();
    /**
     * One entry per spec name with its distinct values, shown in rySku.
     */
    private List<SkusBean> skusBeanList = new ArrayList<>();
    private SkuAdapter skuAdapter;

    /**
     * phone is dialled by pmsLocationSuccess. nowprice is not used in the shown code. produttype
     * is passed on to the order item and to param.
     */
    private String phone,nowprice,produttype;
    /**
     * "0" means not favourited and any other value means favourited; productdetail sets it, and
     * college's success flips it.
     */
    private String isCollect;
    private String productid,productname;
    private String shuxing;
    private String iscoll = "0";
    /**
     * Both lists are replaced on every detail response. onClick refuses add and buy while
     * specBeans is empty, that is, before the first response arrives.
     */
    List<Param.SkuBean> skuBeans = new ArrayList<>();
    List<Param.SpecBean> specBeans = new ArrayList<>();
    /**
     * Created on the first add or buy with the param current at that moment, then reused on later
     * taps.
     */
    private ChoiceParameterDialog choiceParameterDialog;
    /**
     * Stays null until the first detail response.
     */
    private Param param = null;

    private String stocks;
    private LinearLayout ll_all_item;
    private ImageView im_close;
    private RelativeLayout ll_all;
    private List<DataListBean> changguiList = new ArrayList<>();
    private List<DataListBean> detailList = new ArrayList<>();
    /**
     * Holds the player view from whichever banner page was bound most recently.
     */
    private JzvdStd mNiceVideoPlayer;
    private int amountv = 1;
    /**
     * Product summary (icon, name, price, id, sales) passed to ChatFra when the customer-service
     * entry is opened.
     */
    private DataListBean sendData;
    /**
     * Review entries backing messageAdapter. Page 1 replaces the contents and later pages append.
     */
    private ArrayList<DataListBean> listBeans;
    /**
     * Single-item list handed to AffirmOrderFra on buy.
     */
    private List<DataListBean> listDataBeans = new ArrayList<>();

    /**
     * Picture URLs only, without the video; the first entry is used as the share cover.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Banner sources: the video URL first when there is one, then every picture URL. The page
     * counter divides by its size.
     */
    private List<String> BanString=new ArrayList<>();

    @Override
    public String getTitleName() {
        return "商品详情";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ADJUST_PAN pans the window when the soft keyboard opens, so the layout is not resized.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_detail, container, false);
        // Binding must come before initView because initView uses the bound views. The unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Reads the product id and wires the adapters and listeners. No request is made here; loading
     * starts in onResume.
     */
    public void initView() {
        // This id keys every request on the screen: detail, reviews, favourite, cart and share.
        productid = getArguments().getString("productid");

        sendData = new DataListBean();
        listBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new EvaluateAdapter(getContext(), listBeans);
        recyclerView.setAdapter(messageAdapter);
        // Both review callbacks ignore their positions and open LookFra for the whole product.
        messageAdapter.setOnItemClickListener(new EvaluateAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {
                Bundle bundle = new Bundle();
                bundle.putString("productid", productid);
                ActivitySwitcher.startFragment(getActivity(),
                        LookFra.class, bundle);
            }

            @Override
            public void Onchakandatu(int firstPosition, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("productid", productid);
                ActivitySwitcher.startFragment(getActivity(),
                        LookFra.class, bundle);
            }
        });
        // Turning off nested scrolling keeps the SKU list from taking scroll gestures itself, so
        // it scrolls with the page around it.
        rySku.setNestedScrollingEnabled(false);
        rySku.setLayoutManager(new LinearLayoutManager(getContext()));
        skuAdapter = new SkuAdapter(getContext(), skusBeanList);
        rySku.setAdapter(skuAdapter);
        skuAdapter.setOnItemClickListener(new SkuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int firstPosition) {

            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, load-more only sets the no-more-data flag
                // and sends no request.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page is raised before the request is sent. The failure and error callbacks lower
                // it again so that the next load-more retries the same page.
                page++;
                appraiseslist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // appraiseslist clears the old entries when page is 1. Clearing the no-more-data
                // flag lets load-more work again after an earlier end.
                page = 1;
                appraiseslist();
                refreshLayout.setNoMoreData(false);
            }
        });

        llEnshrine.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        llKefu.setOnClickListener(this);
        llShop.setOnClickListener(this);
        tvLook.setOnClickListener(this);
    }

    /**
     * Add, buy, favourite and customer service need a login. Shop and all-reviews open directly.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.llEnshrine:
                // An empty stored "uid" counts as not logged in: the user sees a toast, is sent to
                // LoginFra, and the action is dropped.
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                college();
                break;
            case R.id.tvAddCar:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // specBeans is empty until the detail response has built it, so the spec dialog is
                // never opened without data.
                if (specBeans.size() == 0) {
                    ToastUtil.show("该商品暂无规格");
                    return;
                }
                // "1" makes the dialog's confirm call addproductcar; "0" in the buy branch sends
                // it to AffirmOrderFra.
                addstues="1";
                skuNameDialog();
                break;
            case R.id.tvBuy:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                if (specBeans.size() == 0) {
                    ToastUtil.show("该商品暂无规格");
                    return;
                }
                addstues="0";
                skuNameDialog();
                break;
            case R.id.llKefu:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // The shop owner's id is the chat target, and sendData carries the product card
                // into the chat.
                bundle.putString("id", shopkeeper);
                bundle.putString("title", "客服");
                bundle.putSerializable("sendData",sendData);
                ActivitySwitcher.startFragment(getActivity(), ChatFra.class, bundle);
                break;
            case R.id.llShop:
                bundle.putString("shopId", shopId);
                ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class, bundle);
                break;
            case R.id.tvLook:
                bundle.putString("productid",productid);
                ActivitySwitcher.startFragment(getActivity(), LookFra.class,bundle);
                break;
        }
    }
    private void lighton() { //正常显示
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 1f;
        act.getWindow().setAttributes(lp);
    }

    /**
     * Opens the spec-choice dialog. Its confirm reports the count, SKU id, name, price, spec text
     * and a type. Type "1" closes the dialog, type "2" acts on addstues, and any other type is
     * ignored.
     */
    private void skuNameDialog() {
        // The listener is attached only on creation; later calls only show the same dialog again.
        if (choiceParameterDialog == null) {
            choiceParameterDialog = new ChoiceParameterDialog(getActivity(), param);
            choiceParameterDialog.setSelectedListener(new ChoiceParameterDialog.SelectedListener() {
                @Override
                public void onSlectedChanged(boolean allSelected, String param) {
                }

                @Override
                public void onComfirm(int count, String skuid, String name, String practical, String spec, String type) {
                    switch (type) {
                        case "1":
                            choiceParameterDialog.cancel();
                            break;
                        case "2":
                            switch (addstues) {
                                case "0":
                                    // Clearing first means the order page receives only this one
                                    // chosen item. Example: count 2, spec "red L" gives amounts
                                    // "2" and skuname "red L".
                                    listDataBeans.clear();
                                    DataListBean dataListBean = new DataListBean();
                                    dataListBean.price = practical;
                                    dataListBean.name = name;
                                    dataListBean.image = productimages;
                                    dataListBean.amounts = "" + count;
                                    dataListBean.skuname = spec;
                                    dataListBean.skuid = skuid;
                                    dataListBean.productid = productid;
                                    dataListBean.type=produttype;
                                    listDataBeans.add(dataListBean);
                                    Bundle bundle = new Bundle();
                                    // listDataBeans is an ArrayList, which is what makes the cast
                                    // to Serializable hold. The order page gets the item list,
                                    // type "0" and the shop id.
                                    bundle.putSerializable("bean", (Serializable) listDataBeans);
                                    bundle.putSerializable("type", "0");
                                    bundle.putSerializable("shopId", shopId);
                                    ActivitySwitcher.startFragment(getActivity(), AffirmOrderFra.class, bundle);
                                    break;
                                case "1":
                                    addproductcar(skuid, "" + count, spec);
                                    break;
                            }
                            break;
                    }
                }

                @Override
                public void ondatu(String icon) {

                }
            });
        }
        choiceParameterDialog.show();
    }

    /**
     * Posts the user id and product id. The success callback fills the views, rebuilds the spec
     * data and replaces param. Failures and errors leave the screen as it was.
     */
    private void productdetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("id", productid);
        mOkHttpHelper.post_json(getContext(), Url.productdetail, params, new BaseCallback<ResultBean>() {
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
                phone = resultBean.data.phone;
                productname = resultBean.data.name;
                // The first picture serves as the image for the order item, for every SKU entry
                // and for the dialog icon.
                productimages = resultBean.data.picArg.get(0);
                shopId = resultBean.data.shopId;
                shopkeeper = resultBean.data.shopkeeper;
                tvName.setText(resultBean.data.name);
                // sendData is filled here, so before the first response the chat receives an empty
                // summary.
                sendData.icon = resultBean.data.picArg.get(0);
                sendData.goodsName = resultBean.data.name;
                sendData.goodsMoney = StringUtils.formatDouble(resultBean.data.price);
                sendData.goodsId = productid;
                if (StringUtil.isEmpty(resultBean.data.sale)) {
                    tvSalenum.setText("已售：0");
                    sendData.sale = "0";
                } else {
                    tvSalenum.setText("已售：" + resultBean.data.sale);
                    sendData.sale = resultBean.data.sale;
                }
                if (StringUtil.isEmpty(resultBean.data.stock)) {
                    tvSkunum.setText("库存量：0");
                } else {
                    tvSkunum.setText("库存量：" + resultBean.data.stock);
                }
                tvPrice.setText(StringUtils.formatDouble(resultBean.data.price));
                setGoodsData(resultBean);
                webSetting(resultBean.data.detailUrl);
                isCollect = resultBean.data.isCollect;
                // Only the exact string "0" shows the not-favourited icon; any other value shows
                // the favourited one.
                if (resultBean.data.isCollect.equals("0")) {
                    imEnshrine.setImageResource(R.mipmap.shoucang);
                    tvEnshrine.setText("收藏");
                } else {
                    imEnshrine.setImageResource(R.mipmap.yishoucang);
                    tvEnshrine.setText("已收藏");
                }
                // Flattens every SKU's content into (id, value) pairs, where id is the spec-name
                // id. Example: SKUs [(A,red),(B,L)] and [(A,blue),(B,L)] give four pairs: (A,red),
                // (B,L), (A,blue), (B,L).
                skuBeanslist.clear();
                for (int i = 0; i < resultBean.data.skuList.size(); i++) {
                    for (int j = 0; j < resultBean.data.skuList.get(i).content.size(); j++) {
                        SkuBean contentBean = new SkuBean();
                        contentBean.id = resultBean.data.skuList.get(i).content.get(j).id;
                        contentBean.value = resultBean.data.skuList.get(i).content.get(j).name;
                        skuBeanslist.add(contentBean);
                    }
                }

                skusBeanList.clear();
                // For each spec name, collects the values whose id matches it. Continuing the
                // example, name A gets [red, blue] and name B gets [L, L].
                for (int k = 0; k < resultBean.data.skuNameList.size(); k++) {
                    SkusBean skusBean = new SkusBean();
                    skusBean.skuname = resultBean.data.skuNameList.get(k).name;
                    for (int i = 0; i < skuBeanslist.size(); i++) {
                        if (resultBean.data.skuNameList.get(k).id.equals(skuBeanslist.get(i).id)) {
                            skusBean.namelist.add(skuBeanslist.get(i).value);
                        }
                    }
                    // Passing the values through a HashSet removes duplicates ([L, L] becomes
                    // [L]), but the original order is not kept.
                    HashSet h = new HashSet(skusBean.namelist);
                    skusBean.namelist.clear();
                    skusBean.namelist.addAll(h);
                    skusBeanList.add(skusBean);
                }

                skuAdapter.notifyDataSetChanged();
                Param.SpecBean specBean1 = new Param.SpecBean();
                Param.SpecBean specBean2 = new Param.SpecBean();
                Param.SpecBean specBean3 = new Param.SpecBean();

                ProductDetailBean productDetailBean = new ProductDetailBean();

                // Up to three spec names are copied in order; a fourth or later name does not
                // reach the dialog.
                productDetailBean.setSname(resultBean.data.skuNameList.get(0).name);
                if (resultBean.data.skuNameList.size() > 1){
                    productDetailBean.setSname2(resultBean.data.skuNameList.get(1).name);
                }
                if (resultBean.data.skuNameList.size() > 2){
                    productDetailBean.setSname3(resultBean.data.skuNameList.get(2).name);
                }

                specBean1.setSpecName(productDetailBean.getSname());
                // A spec bean gets a name only when that level exists. An unnamed bean is later
                // left out of specBeans.
                if (!StringUtil.isEmpty(productDetailBean.getSname2())) {
                    specBean2.setSpecName(productDetailBean.getSname2());
                }
                if (!StringUtil.isEmpty(productDetailBean.getSname3())) {
                    specBean3.setSpecName(productDetailBean.getSname3());
                }

                // Each SKU becomes a SkuListBean holding its id, price, stock and the shared first
                // picture. A content list longer than three leaves all its names unset.
                List<ProductDetailBean.SkuListBean> skuListBeans = new ArrayList<>();
                for (int i = 0; i < resultBean.data.skuList.size(); i++){
                    ProductDetailBean.SkuListBean skuListBean = new ProductDetailBean.SkuListBean();
                    skuListBean.setSkuId(resultBean.data.skuList.get(i).id);
                    skuListBean.setSkuPrice(resultBean.data.skuList.get(i).price);
                    skuListBean.setSkuStock(resultBean.data.skuList.get(i).stock);
                    skuListBean.setImage(productimages);
                    // A content list of one to three entries is copied in order into the SKU names.
                    if (resultBean.data.skuList.get(i).content.size() == 1) {
                        skuListBean.setSkuName(resultBean.data.skuList.get(i).content.get(0).name);
                    } else if (resultBean.data.skuList.get(i).content.size() == 2) {
                        skuListBean.setSkuName(resultBean.data.skuList.get(i).content.get(0).name);
                        skuListBean.setSkuName2(resultBean.data.skuList.get(i).content.get(1).name);
                    } else if (resultBean.data.skuList.get(i).content.size() == 3) {
                        skuListBean.setSkuName(resultBean.data.skuList.get(i).content.get(0).name);
                        skuListBean.setSkuName2(resultBean.data.skuList.get(i).content.get(1).name);
                        skuListBean.setSkuName3(resultBean.data.skuList.get(i).content.get(2).name);
                    }
                    skuListBeans.add(skuListBean);
                }
                productDetailBean.setSkuList(skuListBeans);
                // Fresh objects replace the old ones, so a repeated onResume does not pile up
                // duplicate specs or SKUs.
                param = new Param();
                specBeans = new ArrayList<>();
                skuBeans = new ArrayList<>();
                List<String> speclist1 = new ArrayList<>();
                List<String> speclist2 = new ArrayList<>();
                List<String> speclist3 = new ArrayList<>();
                // Dedup with contains keeps the first-seen order, unlike the HashSet above.
                // Example: SKUs (red,L), (red,M), (blue,L) give speclist1 [red, blue] and
                // speclist2 [L, M].
                for (int i = 0; i < skuListBeans.size(); i++) {
                    if (!speclist1.contains(skuListBeans.get(i).getSkuName())) {
                        speclist1.add(skuListBeans.get(i).getSkuName());
                    }
                    if (!StringUtil.isEmpty(skuListBeans.get(i).getSkuName2()) && !speclist2.contains(skuListBeans.get(i).getSkuName2())) {
                        speclist2.add(skuListBeans.get(i).getSkuName2());
                    }
                    if (!StringUtil.isEmpty(skuListBeans.get(i).getSkuName3()) && !speclist3.contains(skuListBeans.get(i).getSkuName3())) {
                        speclist3.add(skuListBeans.get(i).getSkuName3());
                    }

                    // Each SKU's spec list always has three slots, holding whatever the three name
                    // getters return, including unset ones.
                    List<String> spec = new ArrayList<>();
                    spec.add(skuListBeans.get(i).getSkuName());
                    spec.add(skuListBeans.get(i).getSkuName2());
                    spec.add(skuListBeans.get(i).getSkuName3());

                    // The SKU stock string is parsed to an int for the dialog.
                    Param.SkuBean skuBean = new Param.SkuBean(Integer.parseInt(skuListBeans.get(i).getSkuStock()), skuListBeans.get(i).getSkuPrice(), skuListBeans.get(i).getSkuId(), spec, skuListBeans.get(i).getImage());
                    skuBeans.add(skuBean);
                }

                specBean1.setSpecValue(speclist1);
                specBean2.setSpecValue(speclist2);
                specBean3.setSpecValue(speclist3);
                // The first spec level is always added. The second and third are added only when
                // they have a name, so specBeans holds one to three levels.
                specBeans.add(specBean1);
                if (!StringUtil.isEmpty(specBean2.getSpecName())){
                    specBeans.add(specBean2);
                }
                if (!StringUtil.isEmpty(specBean3.getSpecName())) {
                    specBeans.add(specBean3);
                }
                param.setSpec(specBeans);
                param.setSku(skuBeans);
                param.setIcon(productimages);
                param.setName(productname);
                param.setProduttype(produttype);
                // The price shown in the dialog before a choice is the first SKU's price.
                param.setPrice(resultBean.data.skuList.get(0).price);
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Posts the favourite request with type "0". On success the icon and isCollect flip from the
     * local state; the server's answer is not read.
     */
    private void college() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("collegeId", productid);
        params.put("type", "0");
        mOkHttpHelper.post_json(getContext(), Url.college, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (imEnshrine == null) return;
                if (isCollect.equals("0")) {
                    imEnshrine.setImageResource(R.mipmap.yishoucang);
                    tvEnshrine.setText("已收藏");
                    isCollect = "1";
                } else {
                    imEnshrine.setImageResource(R.mipmap.shoucang);
                    tvEnshrine.setText("收藏");
                    isCollect = "0";
                }
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    /**
     * Requests review page `page` with two entries per page. Success merges the entries into
     * listBeans; failure or error only stops the indicators and rolls page back.
     */
    private void appraiseslist() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", productid);
        params.put("nowPage", String.valueOf(page));
        params.put("pageCount", "2");
        mOkHttpHelper.post_json(getContext(), Url.appraiseslist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                // Page 1 is never lowered, so page stays at least 1.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                // totalPage keeps its old value when the response leaves it empty.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 means refresh or first load, so earlier entries are dropped before the
                // new ones are added.
                if (page == 1) {
                    listBeans.clear();
                    messageAdapter.notifyDataSetChanged();
                }
                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);
                }
                // The list is hidden when there are no reviews at all, for example a product
                // without reviews on page 1.
                if (listBeans.size() == 0) {
                    recyclerView.setVisibility(View.GONE);

                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Every entry, including those from earlier pages, gets type "1" before the
                // adapter is refreshed.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).type = "1";
                }
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                if (page > 1) page--;
            }
        });
    }

    /**
     * Posts the chosen SKU and quantity to the cart and shows the server's result note on success.
     * Failures and errors are silent.
     */
    private void addproductcar(String skuid, String amounts, String skuValue) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("goodsId", productid);
        params.put("shopId", shopId);
        params.put("skuId", skuid);
        params.put("goodsNum", amounts);
        params.put("skuValue", skuValue);
        mOkHttpHelper.post_json(getContext(), Url.addproductcar, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    /**
     * Fills BanString and bannerList from the response, then builds the banner pages and the page
     * counter.
     */
    private void setGoodsData(ResultBean resultBean) {
        BanString.clear();
        if (!StringUtil.isEmpty(resultBean.data.video)){
            BanString.add(resultBean.data.video);
        }
        bannerList.clear();
        for (int i=0;i<resultBean.data.picArg.size();i++){
            BanString.add(resultBean.data.picArg.get(i));
            bannerList.add(new BannerBean(resultBean.data.picArg.get(i)));
        }
        // Each page is inflated from one layout holding both an image and a player. bindView shows
        // one of them depending on the page's string.
        banner.createView(new CreateViewCallBack() {
            @Override
            public View createView(Context context, ViewGroup parent, int viewType) {
                return LayoutInflater.from(context).inflate(R.layout.custom_banner_page_commodity, null);
            }
        }).bindView(new BindViewCallBack<View, String>() {
            @Override
            public void bindView(View view, final String data, int position) {
                RoundedImageView imageView = view.findViewById(R.id.iv_pic);
                mNiceVideoPlayer = view.findViewById(R.id.videoPlayer);
                // Any source containing ".mp4" is treated as video. For example, "a.mp4" shows the
                // player with a thumbnail loaded by Glide from that same URL, while "b.jpg" shows
                // the image view.
                if (data.contains(".mp4")) {
                    mNiceVideoPlayer.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    mNiceVideoPlayer.setUp(data, null);
                    TxVideoPlayerController controller = new TxVideoPlayerController(getContext());
                    controller.setTitle("");
                    PicassoUtil.setImag(getContext(), data, controller.imageView());
                    Glide.with(getContext())
                            .load(data)
                            .into(mNiceVideoPlayer.thumbImageView);
                    mNiceVideoPlayer.fullscreenButton.setVisibility(View.GONE);
                } else {
                    mNiceVideoPlayer.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);

                    PicassoUtil.setImag(getContext(), data, imageView);
                }
            }
        }).setOnClickBannerListener(new OnClickBannerListener<View, String>() {
            @Override
            public void onClickBanner(View view, String data, int position) {
                //点击
            }
        }).execute(BanString);


        // The counter is 1-based. Example: position 0 of three sources shows "1/3".
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tvZishi.setText(position + 1 + "/" + BanString.size());
                if (position == 0) {
                    if (BanString.get(position).contains(".mp4")) {

                    }
                } else {
                    // Scrolling at any page other than the first pauses the Jzvd player through
                    // its static call, so the video on the first page stops when the user leaves
                    // it.
                    JzvdStd.goOnPlayOnPause();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Runs each time the screen comes back, for example after the order page or login. It resets
     * paging, clears the no-more-data flag and reloads the reviews and the detail.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        smart.setNoMoreData(false);
        appraiseslist();
        productdetail();
    }

    /**
     * Loads the description page into the web view and sets JavaScript, layout and zoom options
     * for it.
     */
    private void webSetting(String url) {
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // High, extra-high and TV densities get FAR; low gets CLOSE; everything else gets MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // Both overrides defer to the default client behaviour, so links load inside this web view
        // instead of leaving it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Opens an XPopup viewer for one image URL, using iv as the source view the viewer animates
     * from and updates back to.
     */
    private void showImage(ImageView iv, int position, String list) {
        List<Object> urls = new ArrayList<>();
        urls.clear();
        urls.add(list);
        XPopup.Builder builder = new XPopup.Builder(mContext);
        builder.asImageViewer(iv, position, urls, new OnSrcViewUpdateListener() {
            @Override
            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                popupView.updateSrcView(iv);
            }
        }, new ImageLoader()).show();
    }

    /**
     * The permission proxy calls this when request 1004 is granted; it then dials the stored phone
     * through TellUtil.
     */
    @PermissionGrant(1004)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    /**
     * Image loader for the XPopup viewer. It uses Glide with the logo as placeholder at the
     * original image size.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            Glide.with(imageView).load(url).apply(new RequestOptions()
                    .placeholder(R.mipmap.logo)
                    .override(Target.SIZE_ORIGINAL))
                    .into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                // get() blocks until Glide has downloaded the file. Any failure is printed and
                // null is returned.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Unbinding nulls the bound view fields, which is what the null checks in the network
     * callbacks detect.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player so no video keeps playing after the screen is destroyed.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public int rightImg() {
        // Icon for NaviActivity's right-hand title button; clicking it calls onRightClicked.
        return R.mipmap.fenxiang;
    }

    /**
     * Puts the share text, cover, description and product link into AppConsts' static fields, then
     * opens the ShareFra dialog. The cover is the first banner picture.
     */
    @Override
    public void onRightClicked(View v) {
        AppConsts.SHAREDES = tvName.getText().toString();
        AppConsts.FENGMIAN =  bannerList.get(0).getUrl();
        AppConsts.miaoshu = "您的好友邀请您下载同城美家" ;
        AppConsts.SHAREURL = "http://203.0.113.10/share?productId=" + productid;
        new ShareFra().show(getFragmentManager(),"Menu");
    }

}
