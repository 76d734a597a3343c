/*
 * Shows a paged list of search results in one of four modes chosen by the "type" argument. Mode
 * "0" and the no-type mode load goods through getnewproductList, mode "1" loads through
 * speciallist, and any other non-empty type loads shops through shoplist. initView picks the mode
 * once, binds the matching adapter to ryList and sends the first request. After that, the keyboard
 * search action, pull-to-refresh, load-more and the three sort tabs each repeat the same mode test
 * and call the same loader. All loaders share listBeans, page, totalPage and the text in etSearch;
 * the goods and special loaders also send sort as their ordering code, while shoplist sends a
 * fixed value instead.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * rootView, act, userId and mOkHttpHelper are inherited. The bound views become null again after
 * onDestroyView, and every response callback checks smart for null before touching any view.
 */
public class SearchResultFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.ryList)
    RecyclerView ryList;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvZonghe)
    TextView tvZonghe;
    @BindView(R.id.tvXiaoliang)
    TextView tvXiaoliang;
    @BindView(R.id.imXiaoliang)
    ImageView imXiaoliang;
    @BindView(R.id.imJuli)
    ImageView imJuli;
    @BindView(R.id.llScreen)
    LinearLayout llScreen;
    @BindView(R.id.tvJiage)
    TextView tvJiage;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.llClass)
    LinearLayout llClass;
    @BindView(R.id.llSpecification)
    LinearLayout llSpecification;
    /**
     * Kept so onDestroyView can release the bindings. ButterKnife's unbind sets the bound view
     * fields back to null.
     */
    Unbinder unbinder;
    /**
     * Created only in mode "0" and the no-type mode. getnewproductList notifies it, and that
     * loader is only called in those two modes, so it is set whenever it is used.
     */
    private Seachjieguo seachjieguo;
    /**
     * Created only for shop mode, which is also the only mode that calls shoplist.
     */
    private ShopAdapter shopAdapter;
    /**
     * Created only in mode "1", which is also the only mode that calls speciallist.
     */
    private SearchResultAdapter searchResultAdapter;

    /**
     * The single backing list given to whichever adapter initView creates. The loaders clear it
     * for page 1 and append to it for later pages, and the row click handlers index into it by
     * adapter position.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * Used only to prefill etSearch. Every request reads the current text of etSearch instead, so
     * later edits take effect.
     */
    private String content;
    /**
     * The 1-based page sent as nowPage. Search, refresh and the sort tabs reset it to 1, load-more
     * raises it by one, and a failed or errored request lowers it again when it is above 1.
     */
    private int page = 1;
    /**
     * Starts at 1, so load-more before any successful answer stops at once. When a response leaves
     * the total empty, the previous value is kept.
     */
    private int totalPage = 1;
    /**
     * The ordering code sent as "type" by the goods and special loaders. Values assigned in this
     * class are: "0" as mode "0"'s default, "1" as the no-type default, "8" on mode "1" search and
     * refresh, "2"/"3" from llClass, and "4"/"5" from llSpecification.
     */
    private String sort = "0";
    /**
     * Stays null when the argument is empty. Every handler tests StringUtil.isEmpty(type) before
     * calling equals on it.
     */
    private String type;
    private String addid;
    /**
     * A scratch buffer for the search history. It is rebuilt from SharePrefUtil on every search,
     * so it always starts from what is stored.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Returns the default title. initView then writes a mode-specific title into act.titleTv for
     * every mode.
     */
    @Override
    public String getTitleName() {
        return "搜索";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens. It is applied
        // to the whole activity window, not only to this fragment's view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_search_result, container, false);
        // Binding has to happen before initView, because initView reads every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * getArguments() is dereferenced directly, so this fragment must be started with an arguments
     * bundle. "search" prefills the field, and an empty or missing "type" selects the no-type mode
     * in the final else.
     */
    public void initView() {

        content = getArguments().getString("search");
        etSearch.setText(content);
        if(!StringUtil.isEmpty(getArguments().getString("type"))){
            type = getArguments().getString("type");
            addid = getArguments().getString("addid");
            // In mode "0", goods rows open DetailFra with the row's id, and the row's second
            // button opens ShopDetailFra with the row's shopId.
            if (type.equals("0")) {
                llScreen.setVisibility(View.VISIBLE);

                etSearch.setHint("请输入商品名称");
                act.titleTv.setText("推荐商品");
                ryList.setLayoutManager(new LinearLayoutManager(getContext()));
                seachjieguo = new Seachjieguo(getContext(), listBeans);
                ryList.setAdapter(seachjieguo);
                seachjieguo.setOnItemClickListener(new Seachjieguo.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(int firstPosition) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productid", listBeans.get(firstPosition).id);
                        ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
                    }

                    @Override
                    public void OnGouwuClickListener(int firstPosition) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId",  listBeans.get(firstPosition).shopId);
                        ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class, bundle);
                    }
                });
                // Mode "0" always starts with ordering "0".
                sort = "0";
                getnewproductList();
            }
            else if (type.equals("1")) {
                llScreen.setVisibility(View.VISIBLE);

                etSearch.setHint("请输入商品名称");
                act.titleTv.setText("特价商品");
                ryList.setLayoutManager(new LinearLayoutManager(getContext()));
                searchResultAdapter = new SearchResultAdapter(getContext(), listBeans);
                ryList.setAdapter(searchResultAdapter);
                searchResultAdapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(int firstPosition) {
                        Bundle bundle = new Bundle();
                        bundle.putString("productid", listBeans.get(firstPosition).id);
                        ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
                    }

                    @Override
                    public void OnGouwuClickListener(int firstPosition) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId",listBeans.get(firstPosition).shopId);
                        ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class,bundle);
                    }
                });
                speciallist();
            }
            else {
                llScreen.setVisibility(View.GONE);
                act.titleTv.setText("热门商家");
                etSearch.setHint("请输入商家名称");
                ryList.setLayoutManager(new LinearLayoutManager(getContext()));
                shopAdapter = new ShopAdapter(getContext(), listBeans);
                ryList.setAdapter(shopAdapter);
                shopAdapter.setOnItemClickListener(new ShopAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClickListener(int firstPosition) {
                        Bundle bundle = new Bundle();
                        // A shop row passes its own id as shopId, whereas goods rows pass the
                        // item's shopId field.
                        bundle.putString("shopId", listBeans.get(firstPosition).id);
                        ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class,bundle);
                    }
                });
                shoplist();
            }
        }else {

            // The no-type mode uses the same adapter and click targets as mode "0" but starts with
            // ordering "1".
            llScreen.setVisibility(View.VISIBLE);

            etSearch.setHint("请输入商品名称");
            act.titleTv.setText("搜索");
            ryList.setLayoutManager(new LinearLayoutManager(getContext()));
            seachjieguo = new Seachjieguo(getContext(), listBeans);
            ryList.setAdapter(seachjieguo);
            seachjieguo.setOnItemClickListener(new Seachjieguo.OnItemClickListener() {
                @Override
                public void OnItemClickListener(int firstPosition) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productid", listBeans.get(firstPosition).id);
                    ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);
                }

                @Override
                public void OnGouwuClickListener(int firstPosition) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", listBeans.get(firstPosition).shopId);
                    ActivitySwitcher.startFragment(getActivity(), ShopDetailFra.class, bundle);
                }
            });
            sort = "1";
            getnewproductList();
        }


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // GO only hides the keyboard, and only SEARCH runs a query. Returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The field list is refilled from the stored history, the current text is
                    // appended, and the list is written back.
                    list.clear();
                    list.addAll(SharePrefUtil.getDataList("History"));
                    // The text is appended as it is, so an empty query or a repeat of an earlier
                    // one becomes another history entry.
                    list.add(etSearch.getText().toString());

                    SharePrefUtil.addSessionMap("History", list);
                    // Resetting page before the load makes the new query replace the list instead
                    // of appending to it. Clearing the no-more-data flag lets load-more run again
                    // after an earlier query reached its last page.
                    page = 1;
                    smart.setNoMoreData(false);
                    if(!StringUtil.isEmpty(type)){
                        if (type.equals("0")){
                            sort = "0";
                            getnewproductList();
                        }else if (type.equals("1")){
                            sort = "8";
                            speciallist();
                        }else {
                            shoplist();
                        }
                    }else {
                        sort = "1";
                        getnewproductList();
                    }

                    return true;
                }
                // Any other editor action returns false, so the field falls back to its default
                // handling.
                return false;
            }
        });

        //加载
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // For example, with totalPage 3: at page 3 the footer is marked as having no more
                // data and no request is sent. At page 2, page becomes 3 and page 3 is requested;
                // if that request fails, the callback drops page back to 2, so the next pull asks
                // for page 3 again.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                if(!StringUtil.isEmpty(type)){
                    if (type.equals("0")){
                        getnewproductList();
                    }else if (type.equals("1")){
                        speciallist();
                    }else {
                        shoplist();
                    }
                }else {
                    getnewproductList();
                }


            }

            //刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restores the mode's default ordering ("0", "8" or "1"), not the one last
                // picked on a tab.
                page = 1;
                if(!StringUtil.isEmpty(type)){
                    if (type.equals("0")){
                        sort = "0";
                        getnewproductList();
                    }else if (type.equals("1")){
                        sort = "8";
                        speciallist();
                    }else {
                        shoplist();
                    }
                }else {
                    sort = "1";
                    getnewproductList();
                }

                // Clears the flag that load-more sets at the last page; otherwise that flag would
                // keep blocking further loads after the refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        // Only these three tabs get click handlers. The fragment itself is the listener, so taps
        // arrive in onClick.
        llArea.setOnClickListener(this);
        llClass.setOnClickListener(this);
        llSpecification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each sort tab reloads from page 1, so the re-sorted list replaces the rows.
        page = 1;
        smart.setNoMoreData(false);
        switch (v.getId()) {
            // Highlights tvZonghe and resets both direction icons, then selects the mode's base
            // ordering: "0" in mode "0", and "1" in mode "1" and in the no-type mode.
            case R.id.llArea:
                imXiaoliang.setImageResource(R.mipmap.xiaoliangdi);
                imJuli.setImageResource(R.mipmap.xiaoliang);
                tvZonghe.setTextColor(getResources().getColor(R.color.theme_color));
                tvXiaoliang.setTextColor(getResources().getColor(R.color.txt_66));
                tvJiage.setTextColor(getResources().getColor(R.color.txt_66));

                if(!StringUtil.isEmpty(type)){
                    if (type.equals("0")){
                        sort = "0";
                        getnewproductList();
                    }else if (type.equals("1")){
                        sort = "1";
                        speciallist();
                    }else {
                        shoplist();
                    }
                }else {
                    sort = "1";
                    getnewproductList();
                }

                break;
            // The first tap from "0", "1", "4", "5" or "8" selects "2". Later taps alternate between "2" and
            // "3", with the icon swapped to match.
            case R.id.llClass:
                // Resets imJuli so that only imXiaoliang shows a direction while this tab is
                // active.
                imJuli.setImageResource(R.mipmap.xiaoliang);
                tvZonghe.setTextColor(getResources().getColor(R.color.txt_66));
                tvXiaoliang.setTextColor(getResources().getColor(R.color.theme_color));
                tvJiage.setTextColor(getResources().getColor(R.color.txt_66));
                if(!StringUtil.isEmpty(type)){
                    if (type.equals("0")){
                        // On a fresh mode-"0" screen sort is "0". The first tap sends "2", the
                        // second sends "3" with the other icon, and the third sends "2" again.
                        if (sort.equals("0") || sort.equals("1") || sort.equals("4") || sort.equals("5")) {
                            sort = "2";
                            imXiaoliang.setImageResource(R.mipmap.xiaoliang);
                        } else if (sort.equals("2")) {
                            sort = "3";
                            imXiaoliang.setImageResource(R.mipmap.xiaoliangdi);
                        } else if (sort.equals("3")) {
                            sort = "2";
                            imXiaoliang.setImageResource(R.mipmap.xiaoliang);
                        }
                        getnewproductList();
                    }else if (type.equals("1")){
                        if (sort.equals("0") || sort.equals("1") || sort.equals("4") || sort.equals("5") || sort.equals("8")) {
                            sort = "2";
                            imXiaoliang.setImageResource(R.mipmap.xiaoliang);
                        } else if (sort.equals("2")) {
                            sort = "3";
                            imXiaoliang.setImageResource(R.mipmap.xiaoliangdi);
                        } else if (sort.equals("3")) {
                            sort = "2";
                            imXiaoliang.setImageResource(R.mipmap.xiaoliang);
                        }
                        speciallist();
                    }else {
                        // In shop mode the tab only reloads, because shoplist does not send sort.
                        shoplist();
                    }

                }else {
                    if (sort.equals("0") || sort.equals("1") || sort.equals("4") || sort.equals("5")) {
                        sort = "2";
                        imXiaoliang.setImageResource(R.mipmap.xiaoliang);
                    } else if (sort.equals("2")) {
                        sort = "3";
                        imXiaoliang.setImageResource(R.mipmap.xiaoliangdi);
                    } else if (sort.equals("3")) {
                        sort = "2";
                        imXiaoliang.setImageResource(R.mipmap.xiaoliang);
                    }
                    getnewproductList();

                }



                break;

            // The first tap from "0" to "3" or "8" selects "5". Later taps alternate between "5" and "4".
            case R.id.llSpecification:
                // Resets imXiaoliang so that only imJuli shows a direction while this tab is
                // active.
                imXiaoliang.setImageResource(R.mipmap.xiaoliang);
                tvZonghe.setTextColor(getResources().getColor(R.color.txt_66));
                tvXiaoliang.setTextColor(getResources().getColor(R.color.txt_66));
                tvJiage.setTextColor(getResources().getColor(R.color.theme_color));

                if(!StringUtil.isEmpty(type)){
                    if (type.equals("0")){
                        // For example, after llClass left sort at "3", a tap here sends "5" and
                        // the next tap sends "4".
                        if (sort.equals("0") || sort.equals("1") || sort.equals("2") || sort.equals("3")) {
                            sort = "5";
                            imJuli.setImageResource(R.mipmap.xiaoliang);
                        } else if (sort.equals("5")) {
                            sort = "4";
                            imJuli.setImageResource(R.mipmap.xiaoliangdi);
                        } else if (sort.equals("4")) {
                            sort = "5";
                            imJuli.setImageResource(R.mipmap.xiaoliang);
                        }
                        getnewproductList();
                    }else if (type.equals("1")){
                        if (sort.equals("0") || sort.equals("1") || sort.equals("2") || sort.equals("3") || sort.equals("8")) {
                            sort = "5";
                            imJuli.setImageResource(R.mipmap.xiaoliang);
                        } else if (sort.equals("5")) {
                            sort = "4";
                            imJuli.setImageResource(R.mipmap.xiaoliangdi);
                        } else if (sort.equals("4")) {
                            sort = "5";
                            imJuli.setImageResource(R.mipmap.xiaoliang);
                        }
                        speciallist();
                    }else {
                        shoplist();

                    }

                }else {
                    if (sort.equals("0") || sort.equals("1") || sort.equals("2") || sort.equals("3")) {
                        sort = "5";
                        imJuli.setImageResource(R.mipmap.xiaoliang);
                    } else if (sort.equals("5")) {
                        sort = "4";
                        imJuli.setImageResource(R.mipmap.xiaoliangdi);
                    } else if (sort.equals("4")) {
                        sort = "5";
                        imJuli.setImageResource(R.mipmap.xiaoliang);
                    }
                    getnewproductList();
                }



                break;

        }
    }

    /**
     * Posts the goods query to Url.goodslist with the user id, sort as "type", the text of
     * etSearch as "key", and page, at ten rows per page; the filter keys are sent as empty
     * strings. Its success path notifies seachjieguo, so it must only be called in mode "0" or the
     * no-type mode.
     */
    private void getnewproductList() {

        Map<String, Object> params = new HashMap<>();

        params.put("uid", userId);
        params.put("type", sort);
        params.put("shopCategory", "");
        params.put("categoryId", "");
        params.put("shopId", "");
        params.put("typeWorkId", "");
        params.put("isMini", "");
        params.put("key",etSearch.getText().toString());
        params.put("nowPage", page);
        params.put("pageCount","10");
        params.put("city", AppConsts.DEFAULTCITY);

        mOkHttpHelper.post_json(getContext(), Url.goodslist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                // Undoes the increment made by onLoadMore, so the same page is requested next
                // time. Page 1 never goes below 1.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                // An empty total keeps the previous totalPage, so load-more goes on using the last
                // known value.
                if(!StringUtil.isEmpty(resultBean.data.totalPage)){
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }


                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 replaces the rows and later pages append. For example, if page 1 returns
                // 10 rows and page 2 returns 4, the list then holds 14.
                if (page == 1) {
                    listBeans.clear();
                }
                if(resultBean.data.dataList != null){
                    for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                        // Each goods item is tagged with the screen's type, which is null in the
                        // no-type mode.
                        resultBean.data.dataList.get(i).intentType = type;
                    }
                    listBeans.addAll(resultBean.data.dataList);
                }

                // The empty view depends on the whole list, not on this page, so an empty later
                // page leaves the earlier rows visible.
                if (listBeans.size()==0){
                    llNoData.setVisibility(View.VISIBLE);
                }else {
                    llNoData.setVisibility(View.GONE);
                }
                seachjieguo.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                // Like onFailure, this rolls page back, so a load-more that got an error response
                // can be retried at the same page.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /**
     * This is only reached when type is neither "0" nor "1", so shopAdapter is the adapter in use.
     * The sort field is not sent. Type is fixed at "0"; the search word goes as "name".
     */
    private void shoplist() {

        Map<String,Object> params = new HashMap<>();

        params.put("type", "0");
        params.put("name", etSearch.getText().toString());
        params.put("uid", userId);
        // The location is read from the stored "lng" and "lat" strings. When nothing is stored,
        // fixed fallback strings are sent.
        params.put("longitude", SharePrefUtil.getString(getContext(), "lng", "116.403981"));
        params.put("latitude", SharePrefUtil.getString(getContext(), "lat", "39.91095"));
        params.put("nowPage", page);
        params.put("pageCount", "10");
        params.put("city", AppConsts.DEFAULTCITY);
        mOkHttpHelper.post_json(getContext(), Url.shoplist, params, new BaseCallback<ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                if(!StringUtil.isEmpty(resultBean.data.totalPage)){
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                smart.finishLoadMore();
                smart.finishRefresh();
                // Same page-1 replace and later-page append as the goods loader, but the items are
                // not tagged with intentType.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);
                }

                if (listBeans.size()==0){
                    llNoData.setVisibility(View.VISIBLE);
                }else {
                    llNoData.setVisibility(View.GONE);
                }
                shopAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                // Rolls page back on an error response, the same way as onFailure.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /**
     * Posts the mode-"1" query to Url.speciallist with sort, the text of etSearch and page,
     * without a user id. Its success path notifies searchResultAdapter, which exists only in mode
     * "1".
     */
    private void speciallist() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", sort);
        params.put("key",etSearch.getText().toString());
        params.put("nowPage", page);
        params.put("pageCount","10");
        params.put("city", AppConsts.DEFAULTCITY);
        mOkHttpHelper.post_json(getContext(), Url.speciallist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                if(!StringUtil.isEmpty(resultBean.data.totalPage)){
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }

                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 replaces the rows and later pages append, matching the other two loaders.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.data.dataList != null) {
                    listBeans.addAll(resultBean.data.dataList);
                }

                if (listBeans.size()==0){
                    llNoData.setVisibility(View.VISIBLE);
                }else {
                    llNoData.setVisibility(View.GONE);
                }
                searchResultAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (smart == null) return;
                smart.finishRefresh();
                smart.finishLoadMore();
                // Rolls page back on an error response, so the next load-more retries the same
                // page.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    /**
     * After unbind the bound fields are null, so a response that arrives later sees smart as null
     * and returns without touching any view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
