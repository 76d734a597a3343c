/*
 * Builds the home tab. initView shows the stored city, sets up a four-column icon grid, three
 * vertical lists and two slideshows, wires the taps, then starts six requests, one per section.
 * Each request refills its own list in place and then tells its adapter or slideshow, so the views
 * and the item-click handlers read the same data by position. onResume refreshes the cart badge
 * with a seventh request when a user id is present. Every tap leads to another screen through
 * ActivitySwitcher, with its argument passed in a Bundle.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.ymex.widget.banner.Banner;
import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import com.bumptech.glide.Glide;
import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.Seachjieguo;
import com.dorrivik.tcmj.adapter.SearchResultAdapter;
import com.dorrivik.tcmj.adapter.ShopAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.fragment.CachableFrg;
import com.dorrivik.tcmj.ui.fragment.fra.ClassfityProductFra;
import com.dorrivik.tcmj.ui.fragment.fra.DetailFra;
import com.dorrivik.tcmj.ui.fragment.fra.SearchFra;
import com.dorrivik.tcmj.ui.fragment.fra.SearchResultFra;
import com.dorrivik.tcmj.ui.fragment.fra.ShopDetailFra;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The home tab: city, cart badge, search bar, slideshow, goods icons, recommended goods, special
 * offers, popular shops and the campaigns.
 */
public class HomeFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.imShopCar)
    ImageView imShopCar;
    @BindView(R.id.tvCartCount)
    TextView tvCartCount;
    @BindView(R.id.imSearch)
    ImageView imSearch;
    @BindView(R.id.llSeach)
    LinearLayout llSeach;
    @BindView(R.id.llseach)
    LinearLayout llseach;
    @BindView(R.id.banner)
    Banner banner;
    /** Kept hidden: the goods icons are shown by ryPager. */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tvNewChakan)
    TextView tvNewChakan;
    @BindView(R.id.ry_xinpin)
    RecyclerView ryXinpin;
    @BindView(R.id.tvTeGengduo)
    TextView tvTeGengduo;
    @BindView(R.id.ryTejia)
    RecyclerView ryTejia;
    @BindView(R.id.tvRenGengduo)
    TextView tvRenGengduo;
    @BindView(R.id.ryRenqi)
    RecyclerView ryRenqi;
    @BindView(R.id.yinxiaobanner)
    Banner yinxiaobanner;
    @BindView(R.id.tvYingxiao)
    TextView tvYingxiao;
    @BindView(R.id.ryPager)
    RecyclerView ryPager;

    /**
     * Each list holds the last answer of one request: slideshow, goodsicon, goodslist,
     * speciallist, shoplist, campaign and cartlist, in that order. The lists are cleared and
     * refilled but never replaced, and the click handlers and IconAdapter index into them by
     * position.
     */
    private List<DataListBean> slides = new ArrayList<>();
    private List<DataListBean> icons = new ArrayList<>();
    private List<DataListBean> xinpin = new ArrayList<>();
    private List<DataListBean> tejia = new ArrayList<>();
    private List<DataListBean> renqi = new ArrayList<>();
    private List<DataListBean> campaigns = new ArrayList<>();
    private List<DataListBean> cart = new ArrayList<>();
    private IconAdapter iconAdapter;
    private Seachjieguo xinpinAdapter;
    private SearchResultAdapter tejiaAdapter;
    private ShopAdapter renqiAdapter;

    @Override
    protected int rootLayout() {
        return R.layout.fra_home;
    }

    @Override
    protected void initView() {
        // The site label shows the city saved under "city", or AppConsts.DEFAULTCITY when none is
        // saved; the section requests below send AppConsts.DEFAULTCITY itself.
        tvSite.setText(SharePrefUtil.getString(getContext(), "city", AppConsts.DEFAULTCITY));

        // Four icons per row; nested scrolling is turned off here, as it is for the lists set up
        // by list().
        ryPager.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ryPager.setNestedScrollingEnabled(false);
        iconAdapter = new IconAdapter();
        ryPager.setAdapter(iconAdapter);

        xinpinAdapter = new Seachjieguo(getContext(), xinpin);
        // In both handlers the position indexes xinpin: a tap on the item opens DetailFra with the
        // item's id, and its shop button opens ShopDetailFra with its shopId.
        xinpinAdapter.setOnItemClickListener(new Seachjieguo.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                open(DetailFra.class, "productid", xinpin.get(position).id);
            }

            @Override
            public void OnGouwuClickListener(int position) {
                open(ShopDetailFra.class, "shopId", xinpin.get(position).shopId);
            }
        });
        list(ryXinpin, xinpinAdapter);
        tejiaAdapter = new SearchResultAdapter(getContext(), tejia);
        // Same pattern, over tejia.
        tejiaAdapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                open(DetailFra.class, "productid", tejia.get(position).id);
            }

            @Override
            public void OnGouwuClickListener(int position) {
                open(ShopDetailFra.class, "shopId", tejia.get(position).shopId);
            }
        });
        list(ryTejia, tejiaAdapter);
        renqiAdapter = new ShopAdapter(getContext(), renqi);
        // The items here are shops, so the item's own id is passed as shopId.
        renqiAdapter.setOnItemClickListener(new ShopAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                open(ShopDetailFra.class, "shopId", renqi.get(position).id);
            }
        });
        list(ryRenqi, renqiAdapter);

        // The slideshow is set up in three steps: the page view, the binding of each DataListBean
        // to it, and the tap action. slideshow() later hands it the data through execute.
        banner.createView(new CreateViewCallBack() {
            @Override
            public View createView(Context context, ViewGroup parent, int viewType) {
                return LayoutInflater.from(context).inflate(R.layout.custom_banner_page, null);
            }
        }).bindView(new BindViewCallBack<View, DataListBean>() {
            @Override
            public void bindView(View v, DataListBean data, int position) {
                // Glide loads data.pic into the page's iv_pic; the campaign slideshow below uses
                // the same binding.
                Glide.with(v.getContext()).load(data.pic).into((ImageView) v.findViewById(R.id.iv_pic));
            }
        }).setOnClickBannerListener(new OnClickBannerListener<View, DataListBean>() {
            @Override
            public void onClickBanner(View v, DataListBean data, int position) {
                // As the other slideshows: "0" carries a product id, "1" a web address.
                if ("0".equals(data.type)) {
                    open(DetailFra.class, "productid", data.url);
                } else if ("1".equals(data.type)) {
                    // A slide of any other type does nothing when tapped.
                    web("同城美家", data.url);
                }
            }
        });
        yinxiaobanner.createView(new CreateViewCallBack() {
            @Override
            public View createView(Context context, ViewGroup parent, int viewType) {
                return LayoutInflater.from(context).inflate(R.layout.custom_banner_page, null);
            }
        }).bindView(new BindViewCallBack<View, DataListBean>() {
            @Override
            public void bindView(View v, DataListBean data, int position) {
                Glide.with(v.getContext()).load(data.pic).into((ImageView) v.findViewById(R.id.iv_pic));
            }
        }).setOnClickBannerListener(new OnClickBannerListener<View, DataListBean>() {
            @Override
            public void onClickBanner(View v, DataListBean data, int position) {
                // Campaign pages always open as web pages, titled with the campaign's own title.
                web(data.title, data.url);
            }
        });
        // tvYingxiao names the campaign on show.
        yinxiaobanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is used as an index into campaigns, the list that campaign() passes to
                // execute.
                tvYingxiao.setText(campaigns.get(position).title);
            }
        });

        llseach.setOnClickListener(this);
        imShopCar.setOnClickListener(this);
        tvNewChakan.setOnClickListener(this);
        tvTeGengduo.setOnClickListener(this);
        tvRenGengduo.setOnClickListener(this);

        // The six section requests start here, once per initView; the cart is fetched in onResume
        // instead.
        slideshow();
        goodsicon();
        goodslist();
        speciallist();
        shoplist();
        campaign();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart badge follows the cart of the logged-in user.
        if (StringUtil.isEmpty(userId)) {
            // Without a user id the badge is hidden and no request is made.
            tvCartCount.setVisibility(View.GONE);
            return;
        }
        // Running this in onResume refreshes the count each time the fragment resumes.
        cartlist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llseach:
                // The search bar opens SearchFra without arguments.
                ActivitySwitcher.startFragment(getActivity(), SearchFra.class);
                break;
            // The cast assumes the host is MainActivity; the cart is one of its tabs and is
            // selected by its tag.
            case R.id.imShopCar:
                ((MainActivity) getActivity()).mTabHost.setCurrentTabByTag("购物车");
                break;
            case R.id.tvNewChakan:
                open(SearchResultFra.class, "type", "0");
                break;
            case R.id.tvTeGengduo:
                open(SearchResultFra.class, "type", "1");
                break;
            case R.id.tvRenGengduo:
                open(SearchResultFra.class, "type", "2");
                break;
        }
    }

    /**
     * Shared setup for the three single-column lists: vertical layout, nested scrolling off, then
     * the adapter.
     */
    private void list(RecyclerView ry, RecyclerView.Adapter adapter) {
        ry.setLayoutManager(new LinearLayoutManager(getContext()));
        ry.setNestedScrollingEnabled(false);
        ry.setAdapter(adapter);
    }

    /**
     * Starts cls with a one-entry Bundle that holds value under key; every product, shop and
     * search-result jump in this class goes through here.
     */
    private void open(Class<? extends Fragment> cls, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        ActivitySwitcher.startFragment(getActivity(), cls, bundle);
    }

    /**
     * Used by both slideshows: the page title and address travel under "title" and "url".
     */
    private void web(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
    }

    /** The first page, a few entries, of a home list. */
    private Map<String, Object> page() {
        // A new map is built on each call, so callers can add their own keys without touching each
        // other's requests. nowPage goes as the number 1 and pageCount as the string "4".
        Map<String, Object> params = new HashMap<>();
        params.put("nowPage", 1);
        params.put("pageCount", "4");
        params.put("city", AppConsts.DEFAULTCITY);
        return params;
    }

    private void slideshow() {
        Map<String, Object> params = new HashMap<>();
        // Unlike the list requests, this one does not use page(); only location and city are sent.
        params.put("location", "0");
        params.put("city", AppConsts.DEFAULTCITY);
        // Of the five callbacks, only onSuccess has a body, here and in the other requests of this
        // class.
        mOkHttpHelper.post_json(getContext(), Url.slideshow, params, new BaseCallback<ResultBean>() {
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
                // Clearing first makes a repeat load replace the slides instead of adding to them;
                // with no data or dataList, the slideshow is handed an empty list.
                slides.clear();
                if (resultBean.data != null && resultBean.data.dataList != null) {
                    slides.addAll(resultBean.data.dataList);
                }
                banner.execute(slides);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    private void goodsicon() {
        Map<String, Object> params = new HashMap<>();
        // The icon request sends an empty map.
        mOkHttpHelper.post_json(getContext(), Url.goodsicon, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The list is refilled in place and then iconAdapter redraws from icons; a null
                // data or dataList leaves the grid empty.
                icons.clear();
                if (resultBean.data != null && resultBean.data.dataList != null) {
                    icons.addAll(resultBean.data.dataList);
                }
                iconAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    private void goodslist() {
        // page() supplies the page, size and city; the other keys are added for this list only.
        Map<String, Object> params = page();
        params.put("type", "0");
        params.put("key", "");
        params.put("categoryId", "");
        params.put("shopCategory", "");
        mOkHttpHelper.post_json(getContext(), Url.goodslist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // xinpinAdapter is told to redraw after xinpin, the list its click handler reads,
                // has been refilled.
                xinpin.clear();
                if (resultBean.data != null && resultBean.data.dataList != null) {
                    xinpin.addAll(resultBean.data.dataList);
                }
                xinpinAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    private void speciallist() {
        // Same base as goodslist, with only type and key added.
        Map<String, Object> params = page();
        params.put("type", "0");
        params.put("key", "");
        mOkHttpHelper.post_json(getContext(), Url.speciallist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                tejia.clear();
                if (resultBean.data != null && resultBean.data.dataList != null) {
                    tejia.addAll(resultBean.data.dataList);
                }
                tejiaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    private void shoplist() {
        Map<String, Object> params = page();
        params.put("type", "0");
        // Besides the page, shops are requested with the user id and the stored lng and lat, which
        // fall back to fixed coordinates when none are saved.
        params.put("uid", userId);
        params.put("longitude", SharePrefUtil.getString(getContext(), "lng", "116.403981"));
        params.put("latitude", SharePrefUtil.getString(getContext(), "lat", "39.91095"));
        mOkHttpHelper.post_json(getContext(), Url.shoplist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null data or dataList leaves renqi empty and the shop list blank.
                renqi.clear();
                if (resultBean.data != null && resultBean.data.dataList != null) {
                    renqi.addAll(resultBean.data.dataList);
                }
                renqiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    private void campaign() {
        // The campaigns request uses page() with no added keys.
        Map<String, Object> params = page();
        mOkHttpHelper.post_json(getContext(), Url.campaign, params, new BaseCallback<ResultBean>() {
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
                campaigns.clear();
                if (resultBean.data != null && resultBean.data.dataList != null) {
                    campaigns.addAll(resultBean.data.dataList);
                }
                yinxiaobanner.execute(campaigns);
                // Loading sets the label to the first campaign's title, and the page listener in
                // initView updates it as pages change. With no campaigns the label keeps its
                // previous text.
                if (!campaigns.isEmpty()) {
                    tvYingxiao.setText(campaigns.get(0).title);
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

    private void cartlist() {
        Map<String, Object> params = new HashMap<>();
        // isMini is sent as "0" together with the user id; each entry in the answer carries a
        // goodsCartList.
        params.put("uid", userId);
        params.put("isMini", "0");
        mOkHttpHelper.post_json(getContext(), Url.cartlist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                cart.clear();
                if (resultBean.data != null && resultBean.data.dataList != null) {
                    cart.addAll(resultBean.data.dataList);
                }
                // The badge counts units, not lines: the goodsNum of every line in every entry is
                // summed. Two entries with lines "2" and "1", "3" give 6, shown as "6"; a total of
                // 0 hides the badge.
                int count = 0;
                for (DataListBean shop : cart) {
                    for (DataListBean.GoodsCartList line : shop.goodsCartList) {
                        count += Integer.parseInt(line.goodsNum);
                    }
                }
                tvCartCount.setText(String.valueOf(count));
                tvCartCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /** The goods icons: a tap opens the icon's goods. */
    private class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass is
            // used; the item views are found by id on each bind instead of being held in the
            // holder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_home_icon, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // icon is final so that the click listener below can use it; each bind sets a fresh
            // listener for the item at this position.
            final DataListBean icon = icons.get(position);
            Glide.with(holder.itemView.getContext()).load(icon.pic).into((ImageView) holder.itemView.findViewById(R.id.ivIcon));
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(icon.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's name becomes the title and its id the categoryId for
                    // ClassfityProductFra.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", icon.name);
                    bundle.putString("categoryId", icon.id);
                    ActivitySwitcher.startFragment(getActivity(), ClassfityProductFra.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read straight from icons, so the notifyDataSetChanged call in goodsicon
            // is enough to show a new set.
            return icons.size();
        }
    }
}
