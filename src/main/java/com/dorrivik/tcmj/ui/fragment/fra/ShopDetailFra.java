/*
 * A shop-detail fragment: it shows the shop's header, a paged two-column goods grid, a collect
 * toggle and a map-navigation popup. initView binds the listeners and calls shopinfo, which fills
 * the header and the category spinner and stores the coordinates, phone and chat id that the click
 * handlers use later. Every goods request goes through goodslist, which reads the shared fields
 * type, shopCategory and page. Tabs, the spinner and refresh reset page to 1 before calling it,
 * and load-more raises it. The network callbacks can arrive after onDestroyView has unbound the
 * views, so they check a bound view for null first.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.ShopDetailAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.AppUtils;
import com.dorrivik.tcmj.utils.LngLonUtilCui;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.TellUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.NormalDialog;
import com.lzy.ninegrid.ImageInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 商店详情
 */
public class ShopDetailFra extends TitleFragment implements View.OnClickListener{
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.llTuijian)
    LinearLayout llTuijian;
    @BindView(R.id.llXinpin)
    LinearLayout llXinpin;
    @BindView(R.id.llQuanbu)
    LinearLayout llQuanbu;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvLianxi)
    TextView tvLianxi;
    @BindView(R.id.tvGonggao)
    TextView tvGonggao;
    @BindView(R.id.tvJianji)
    TextView tvJianji;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvFensi)
    TextView tvFensi;
    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.videTuijian)
    View videTuijian;
    @BindView(R.id.viewXinpin)
    View viewXinpin;
    @BindView(R.id.viewAll)
    View viewAll;
    @BindView(R.id.viewFenlei)
    View viewFenlei;

    private ShopDetailAdapter shopDetailAdapter;
    /**
     * Backing list handed to ShopDetailAdapter by reference. goodslist empties it for page 1 and
     * appends to it for later pages, and the item click reads the product id from it by adapter
     * position.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
    @BindView(R.id.llDaohang)
    ImageView llDaohang;
    /**
     * Banner image URLs, rebuilt on each shopinfo success by splitting the shop's pic field.
     */
    private List<String> BanString = new ArrayList<>();
    @BindView(R.id.banner)
    Banner banner;
    private ArrayAdapter mAdapter;
    /**
     * Spinner labels, kept index-aligned with spinnerIDList. Both are cleared and appended
     * together in shopinfo, so a selected position indexes either list.
     */
    private List<String> spinnerList = new ArrayList<>();
    /**
     * Category ids matching spinnerList. Position 0 holds an empty id for the "分类" placeholder, so
     * selecting it clears the category filter.
     */
    private List<String> spinnerIDList = new ArrayList<>();
    /**
     * Shop id from shopinfo, sent as collegeId when the shop is collected or un-collected.
     */
    private String collegeId;
    private String shopId;
    /**
     * Fan count kept as text. shopinfo stores "0" when the server sends none, so college can
     * always parse it and add or subtract one.
     */
    private String collectNum;
    @BindView(R.id.imShoucang)
    ImageView imShoucang;
    private String shopCategory;
    @BindView(R.id.tvShoucang)
    TextView tvShoucang;
    @BindView(R.id.llShoucang)
    LinearLayout llShoucang;
    @BindView(R.id.mrScore)
    MaterialRatingBar mrScore;
    @BindView(R.id.tvPingfen)
    TextView tvPingfen;

    private PopupWindow popupWindow;
    private View popupView;
    private TranslateAnimation animation;
    /**
     * Chat partner id from shopinfo. A fixed fallback id is used when the server leaves it empty.
     */
    private String shopkeeper;

    Unbinder unbinder;

    /**
     * 1-based page number sent as nowPage. It is reset to 1 for every new filter or refresh,
     * raised by load-more, and lowered again when that load fails.
     */
    private int page = 1;
    /**
     * Page count from the last goods response. onLoadMore compares page against it to decide
     * between fetching and showing no more data.
     */
    private int totalPage = 1;
    /**
     * Goods filter sent as type: "0" for the first tab, "1" for the second, "7" when a spinner
     * category is chosen, and empty for all goods or the spinner placeholder.
     */
    private String type = "";
    private String lat;
    private String lng;
    private String phone;
    private String remarks;
    private String announcement;
    private String villageId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_shopdetail, container, false);
        // Views must be bound before initView runs, because initView dereferences the bound fields
        // at once.
        unbinder = ButterKnife.bind(this, rootView);
        act.hindNaviBar();
        initView();
        return rootView;
    }

    public void initView() {
        // getArguments() must carry shopId. villageId defaults to an empty string and is passed on
        // to goods requests and product detail.
        shopId = getArguments().getString("shopId");
        villageId = getArguments().getString("villageId","");
        // Two columns of staggered cells, so items of different heights pack vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        shopDetailAdapter = new ShopDetailAdapter(getContext(), listBeans);
        recyclerView.setAdapter(shopDetailAdapter);
        // Opens product detail for the tapped item, passing its id from listBeans and the same
        // villageId this screen was opened with.
        shopDetailAdapter.setOnItemClickListener(new ShopDetailAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("productid", listBeans.get(position).id);
                bundle.putString("villageId", villageId);
                ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
            }

            @Override
            public void OnGouwuClickListener(int position) {

            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, load-more fetches pages 2 and 3, and a third pull
                // finds page equal to totalPage and only marks no more data.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    goodslist();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so the goodslist success handler replaces the list
                // instead of appending to it.
                page = 1;
                goodslist();
                refreshLayout.setNoMoreData(false);
            }
        });
        // The adapter wraps spinnerList directly. shopinfo refills that list and calls
        // notifyDataSetChanged, so the spinner is empty until the shop info arrives.
        mAdapter = new ArrayAdapter(getContext(), R.layout.fenlei_spinner_item, spinnerList);
        spinner.setAdapter(mAdapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
     
                // The position indexes spinnerIDList, which shopinfo keeps the same length as
                // spinnerList.
                shopCategory = spinnerIDList.get(position);
                if (StringUtil.isEmpty(shopCategory)) {
                    type = "";
                } else {
                    // Choosing a real category moves the underline to the category tab. The
                    // placeholder leaves the tab colours as they were.
                    type = "7";
                    videTuijian.setBackgroundColor(getResources().getColor(R.color.space));
                    viewXinpin.setBackgroundColor(getResources().getColor(R.color.space));
                    viewAll.setBackgroundColor(getResources().getColor(R.color.space));
                    viewFenlei.setBackgroundColor(getResources().getColor(R.color.theme_color));
                }
                // A new filter lists from page 1.
                page = 1;
                smart.setNoMoreData(false);
                goodslist();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // One listener, onClick, handles every clickable header view and dispatches on the view
        // id. initView itself never calls goodslist: goods load from a tab, the spinner callback
        // or refresh.
        imFinish.setOnClickListener(this);
        llTuijian.setOnClickListener(this);
        llXinpin.setOnClickListener(this);
        llQuanbu.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
        tvLianxi.setOnClickListener(this);
        tvJianji.setOnClickListener(this);
        tvGonggao.setOnClickListener(this);
        llDaohang.setOnClickListener(this);
        llShoucang.setOnClickListener(this);
        // Both chat entries stay disabled until shopinfo succeeds, so neither can open a chat
        // before shopkeeper is set.
        tvKefu.setEnabled(false);
        tvLianxi.setEnabled(false);
        shopinfo();

        // Visibility of both chat entries follows AppUtils.isKefuShow. Their enabled state is set
        // separately.
        tvKefu.setVisibility(AppUtils.isKefuShow() ? View.VISIBLE : View.GONE);
        tvLianxi.setVisibility(AppUtils.isKefuShow() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A single bundle is created per click and only filled by the branches that open another
        // screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Each tab below underlines itself in theme_color and greys the other three, sets its
            // type, clears the spinner category and reloads from page 1. The cleared no-more-data
            // flag lets load-more work again.
            case R.id.imFinish:
                act.finishSelf();
                break;
            case R.id.llTuijian:
                videTuijian.setBackgroundColor(getResources().getColor(R.color.theme_color));
                viewXinpin.setBackgroundColor(getResources().getColor(R.color.space));
                viewAll.setBackgroundColor(getResources().getColor(R.color.space));
                viewFenlei.setBackgroundColor(getResources().getColor(R.color.space));
                type = "0";
                shopCategory = "";
                page = 1;
                smart.setNoMoreData(false);
                goodslist();
                break;
            case R.id.llXinpin:
                viewXinpin.setBackgroundColor(getResources().getColor(R.color.theme_color));
                videTuijian.setBackgroundColor(getResources().getColor(R.color.space));
                viewAll.setBackgroundColor(getResources().getColor(R.color.space));
                viewFenlei.setBackgroundColor(getResources().getColor(R.color.space));
                type = "1";
                shopCategory = "";
                page = 1;
                smart.setNoMoreData(false);
                goodslist();
                break;
            case R.id.llQuanbu:
                viewAll.setBackgroundColor(getResources().getColor(R.color.theme_color));
                videTuijian.setBackgroundColor(getResources().getColor(R.color.space));
                viewXinpin.setBackgroundColor(getResources().getColor(R.color.space));
                viewFenlei.setBackgroundColor(getResources().getColor(R.color.space));
                type = "";
                shopCategory = "";
                page = 1;
                smart.setNoMoreData(false);
                goodslist();
                break;
            case R.id.tvKefu:
                // Chat, collect and navigation need a logged-in user, which is detected by a
                // non-empty "uid" preference. Without one the user sees a toast, is sent to
                // LoginFra, and the action stops.
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                // Opens a chat with the shopkeeper id from shopinfo, titled with the shop name
                // shown in the header.
                bundle.putString("id", shopkeeper);
                bundle.putString("title", tvName.getText().toString());
                ActivitySwitcher.startFragment(getActivity(), ChatFra.class,bundle);
                break;
            case R.id.tvLianxi:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                bundle.putString("id", shopkeeper);
                bundle.putString("title", tvName.getText().toString());
                ActivitySwitcher.startFragment(getActivity(), ChatFra.class,bundle);
                break;
            // The announcement value from shopinfo is opened as a URL in WebFra. It stays null if
            // shopinfo has not succeeded.
            case R.id.tvGonggao:
                bundle.putString("title", "商家公告");
                bundle.putString("url", announcement);
                ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);

                break;
            case R.id.tvJianji:
                // Shows the shop's remarks text in a dialog whose right button closes it.
                NormalDialog dialog = new NormalDialog(getContext(),remarks,"","确定",true);
                dialog.show();
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {
                    }
                    @Override
                    public void OnRightClick() {
                        dialog.dismiss();
                    }
                });
                break;
            // college toggles the collect state on the server, and its success handler flips the
            // icon, label and fan count.
            case R.id.llShoucang:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                college();
                break;
            // Opens the map chooser for the shop's coordinates and address, then dims the window.
            // The popup's close paths restore the brightness.
            case R.id.llDaohang:
                if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
                    ToastUtil.show("请先登录");
                    ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
                    return;
                }
                showNavigationPopup(lat,lng,tvSite.getText().toString());
                lightoff();
                break;
        }
    }


    /**
     * Loads the shop's details for the current user. Only onSuccess acts: failures leave the
     * header empty and the chat entries disabled.
     */
    private void shopinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.shopinfo, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvKefu == null) return;
                // These fields feed later actions: phone goes to pmsLocationSuccess, collegeId to
                // college, lat and lng to navigation, and remarks and announcement to the intro
                // and notice clicks.
                phone = resultBean.data.serve;
                collegeId = resultBean.data.id;
                lat = resultBean.data.latitude;
                lng = resultBean.data.longitude;
                remarks = resultBean.data.remarks;
                announcement = resultBean.data.announcement;
                shopkeeper = TextUtils.isEmpty(resultBean.data.shopkeeper) ? "0b1c93b6d1574316afc1e7a776fd3423" : resultBean.data.shopkeeper;
                // Chat can only be opened from this point on, now that shopkeeper holds an id.
                tvKefu.setEnabled(true);
                tvLianxi.setEnabled(true);
                // The app logo is shown while the shop logo loads, and also if it fails.
                Glide.with(getContext())
                        .applyDefaultRequestOptions(new RequestOptions()
                                .error(R.mipmap.logo)
                                .placeholder(R.mipmap.logo))
                        .load(resultBean.data.logo).into(riIcon);
                tvName.setText(resultBean.data.name);
                tvSite.setText(resultBean.data.city + resultBean.data.address);
                // An isCollect of "0" means not collected. Any other value shows the collected
                // icon and label, which college later reads back to decide the toggle direction.
                if (resultBean.data.isCollect.equals("0")) {
                    imShoucang.setImageResource(R.mipmap.shoucang);
                    tvShoucang.setText("收藏");
                } else {
                    imShoucang.setImageResource(R.mipmap.yishoucang);
                    tvShoucang.setText("已收藏");
                }
                // The star text is parsed as a float for the rating bar only when present. An
                // empty value leaves the bar's current rating.
                if (!StringUtil.isEmpty(resultBean.data.star)) {
                    mrScore.setRating(Float.parseFloat(resultBean.data.star));
                }
                // The grade text from the server is shown as is, beside the star bar.
                tvPingfen.setText(resultBean.data.grade);
                // Both spinner lists are rebuilt from scratch, placeholder first, so repeated
                // calls do not duplicate categories.
                spinnerList.clear();
                spinnerIDList.clear();
                spinnerList.add("分类");
                spinnerIDList.add("");
                if (resultBean.data.shopCategories != null) {
                    for (int i = 0; i < resultBean.data.shopCategories.size(); i++) {
                        spinnerList.add(resultBean.data.shopCategories.get(i).name);
                        spinnerIDList.add(resultBean.data.shopCategories.get(i).id);
                    }
                }
                // Refreshes the spinner from the rebuilt lists.
                mAdapter.notifyDataSetChanged();
                BanString.clear();
                // The pic field is a "|"-separated list, and the bar is escaped because split
                // takes a regex. Example: "a.jpg|b.jpg" gives two banner pages.
                String[] strs = resultBean.data.pic.split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    BanString.add(strs[i]);
                    ImageInfo info = new ImageInfo();
                    imageInfo.add(info);
                }
                // Each page inflates custom_banner_page and loads its URL into iv_pic. Taps on the
                // banner do nothing.
                Banner mBanner = banner.createView(new CreateViewCallBack() {
                    @Override
                    public View createView(Context context, ViewGroup viewGroup, int pos) {
                        return LayoutInflater.from(context).inflate(R.layout.custom_banner_page, null);
                    }
                }).bindView(new BindViewCallBack<View, String>() {
                    @Override
                    public void bindView(View view, String image, int pos) {
                        RoundedImageView iv = view.findViewById(R.id.iv_pic);
                        PicassoUtil.setImag(getContext(), image, iv);
                    }
                }).setOnClickBannerListener(new OnClickBannerListener<View, String>() {
                    @Override
                    public void onClickBanner(View view, String image, int pos) {

                    }
                });
                // Starts the banner with the URLs collected above.
                mBanner.execute(BanString);

                // An empty fan count shows as 0 and is stored as "0", keeping collectNum
                // parseable.
                if (StringUtil.isEmpty(resultBean.data.collectNum)) {
                    tvFensi.setText("粉丝：0");
                    collectNum = "0";
                } else {
                    tvFensi.setText("粉丝：" + resultBean.data.collectNum);
                    collectNum = resultBean.data.collectNum;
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
     * Requests one page of this shop's goods with the current type, shopCategory and page, ten per
     * page, with an empty keyword and goods category.
     */
    private void goodslist() {
        Map map = new HashMap();
        map.put("type", type);
        map.put("key", "");
        map.put("categoryId", "");
        map.put("shopCategory", shopCategory);
        map.put("shopId", shopId);
        // The page number is sent as a string.
        map.put("nowPage", "" + page);
        map.put("pageCount", "10");
        map.put("villageId",villageId);
        mOkHttpHelper.post_json(getContext(), Url.goodslist, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                // Steps back a failed load-more so the next pull asks for the same page again.
                // Example: page 2 fails, page returns to 1, and the next load-more retries 2.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                // totalPage keeps its previous value when the response omits it.
                if (!StringUtil.isEmpty(resultBean.data.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 replaces the list: old items are cleared and the adapter is told before
                // new ones are added.
                if (page == 1) {
                    listBeans.clear();
                    shopDetailAdapter.notifyDataSetChanged();
                }
                // A missing dataList adds nothing, so an empty first page leaves the grid empty.
                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);
                }
                shopDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Asks the server to toggle this shop's collect state for the user. type "1" is the value sent
     * for a shop.
     */
    private void college() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("collegeId", collegeId);
        map.put("type", "1");
        mOkHttpHelper.post_json(getContext(), Url.college, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvShoucang == null) return;
                // The direction comes from the label currently shown, not from the response.
                // Example: with "已收藏" shown and collectNum "12", the screen switches to "收藏" and
                // shows 11 fans.
                if (tvShoucang.getText().toString().equals("已收藏")) {
                    imShoucang.setImageResource(R.mipmap.shoucang);
                    tvShoucang.setText("收藏");
                    // collectNum is parsed again for the stored value, so the text shown and the
                    // stored count stay equal.
                    tvFensi.setText("粉丝：" + (Integer.parseInt(collectNum) - 1));
                    collectNum = (Integer.parseInt(collectNum) - 1) + "";
                } else {
                    imShoucang.setImageResource(R.mipmap.yishoucang);
                    tvShoucang.setText("已收藏");
                    tvFensi.setText("粉丝：" + (Integer.parseInt(collectNum) + 1));
                    collectNum = (Integer.parseInt(collectNum) + 1) + "";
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
     * Passes the shop's service phone from shopinfo to TellUtil.tell. phone is null until shopinfo
     * has succeeded.
     */
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound view fields to null here, which the network callbacks check
        // before they touch views.
        unbinder.unbind();

    }
    /**
     * Shows a bottom sheet offering three map apps. The popup and its listeners are built on the
     * first call and reused afterwards.
     */
    private void showNavigationPopup(String lat, String lng, String jutiStrAdd) {
        if (popupWindow == null) {
            popupView = View.inflate(getActivity(), R.layout.pop_layout_dao_layout1, null);
            TextView tvGaode = popupView.findViewById(R.id.tv1);
            TextView tvBaidu = popupView.findViewById(R.id.tv2);
            TextView tvTencent = popupView.findViewById(R.id.tv3);

            // Full width, content height. showAtLocation below places it at the bottom centre.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every way the popup closes ends up here, so the window brightness is restored even
            // when the user taps outside.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
            tvGaode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    gaoDe(getActivity(), lng, lat, jutiStrAdd);
                    popupWindow.dismiss();
                    lighton();
                }
            });


            tvBaidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This option needs both coordinates to convert, so it shows a toast and
                    // leaves the popup open when either is missing.
                    if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng)) {
                        ToastUtil.show("当前位置暂不可用");
                    } else {
                        // The coordinates are converted with LngLonUtilCui.gcj02_To_Bd09 before
                        // the launch. Index 0 of the result is passed as latitude and index 1 as
                        // longitude.
                        double[] doubles = LngLonUtilCui.gcj02_To_Bd09(Double.parseDouble(lat), Double.parseDouble(lng));
                        goToBaiduActivity(getActivity(), jutiStrAdd, String.valueOf(doubles[0]), String.valueOf(doubles[1]));
                        popupWindow.dismiss();
                        lighton();
                    }

                }
            });
            tvTencent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoTengxun(getActivity(), jutiStrAdd, lat, lng);
                    popupWindow.dismiss();
                    lighton();

                }
            });
            //点击其他区域，取消的方法
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Slides the content up from one parent height below its place to its resting
            // position.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            popupView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    lighton();
                }
            });
            popupView.findViewById(R.id.cancelImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    lighton();
                }
            });
        }
        // A popup that is already showing is dismissed before it is shown again, so showAtLocation
        // is not called on a visible window.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }

        popupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The slide runs each time the popup is shown, not only when it is first built.
        popupView.startAnimation(animation);
    }
    //屏幕变黑
    private void lightoff() {
        // Dims the whole activity window to 30% opacity behind the popup. lighton sets it back to
        // 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }
    //屏幕恢复
    private void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * 跳转腾讯地图
     */
    private static void gotoTengxun(Context context, String jutiAddress, String lat, String lon) {
        // The launch only happens when the package com.tencent.map is installed. Otherwise the
        // user sees a toast and the store page for that package opens through a market: URI.
        if (isAvilible(context, "com.tencent.map")) {
            double latitude = 0.0;
            double lontitude = 0.0;
            // Missing coordinates default to 0.0 instead of failing to parse.
            if (!TextUtils.isEmpty(lon)) {
                lontitude = Double.parseDouble(lon);
            }
            if (!TextUtils.isEmpty(lat)) {
                latitude = Double.parseDouble(lat);
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // A drive route to the shop, with an empty start, the address as the destination name
            // and the destination coordinates as "lat,lon".
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + jutiAddress + "&tocoord=" + latitude + "," + lontitude + "&policy=0&referer=appName"));
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }

    }

    /**
     * 跳转百度地图
     */
    private static void goToBaiduActivity(Context mContext, String jutiAddress, String latitude, String lontitude) {
        // The same pattern applies for the package com.baidu.BaiduMap: launch if installed,
        // otherwise toast and open its store page.
        if (isAvilible(mContext, "com.baidu.BaiduMap")) {
            double slat = 0.0;
            double slon = 0.0;
            if (!TextUtils.isEmpty(latitude)) {
                slat = Double.parseDouble(latitude);
            }
            if (!TextUtils.isEmpty(lontitude)) {
                slon = Double.parseDouble(lontitude);
            }
            // Directions from the device's current location to the address text, by car. The
            // parsed coordinates are not part of this URI.
            String uri = "baidumap://map/direction?origin=我的位置&destination=" + jutiAddress + "&mode=driving&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            mContext.startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri)));
        } else {
            Toast.makeText(mContext, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }

    }



    /**
     * 跳转到高德地图
     */
    private static void gaoDe(Context context, String lon, String lat, String jutiAddress) {
        // The same check applies for the package com.autonavi.minimap before the route is
        // launched.
        if (isAvilible(context, "com.autonavi.minimap")) {


            // Any exception from building or starting the intent is printed and the tap does
            // nothing further. The other two launchers have no such catch.
            try {
                // The destination coordinates and name go straight into the route-plan URI, so
                // null values appear in it as the text "null".
                Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon
                        + "&dname=" + jutiAddress + "&dev=" + 0 + "&t=" + 0);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without the package, the user sees a toast and the store page for it opens instead.
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }

    }

    /**
     * 验证应用是否安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Looks a package up by listing every installed package and collecting their names.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // Exact string match, so a package that is installed but not visible in the returned list
        // counts as absent.
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


}
