/*
 * Runs a search screen that suggests matches as the user types, shows hot keywords from the server
 * and a stored search history, and passes the chosen keyword on. Each edit goes through
 * autoSearch, which posts the text to the goods or the shop list endpoint depending on
 * isGoodsType; the answer replaces the shared autoResults list unless the text has changed or the
 * views were unbound meanwhile. Submitting a keyword appends it to list, saves list under
 * "History" and rebuilds the history tags through setData. In merchant mode the keyword is posted
 * as a KeyWordEvent and the activity finishes; otherwise SearchResultFra is started with the
 * keyword and type.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.SearchListAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.KeyWordEvent;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SearchFra extends TitleFragment implements View.OnClickListener {
    /**
     * Tag adapter for the hot keywords; it wraps hot_list itself, so keywords() refills that list
     * and then notifies this adapter.
     */
    TagAdapter<String> adapter;
    Unbinder unbinder;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    SearchListAdapter autoResultAdapter;
    /**
     * Shared with autoResultAdapter: both suggestion requests clear and refill this same list, so
     * the adapter must keep the reference it was built with.
     */
    List<DataListBean> autoResults = new ArrayList<>();
    List<String> hot_list = new ArrayList<>();
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.flowHistory)
    TagFlowLayout flowHistory;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.flowTop)
    TagFlowLayout flowTop;
    @BindView(R.id.inClear)
    ImageView inClear;
    TagAdapter<String> hoistAdapter;

    private List<String> HistoryList = new ArrayList<>();
    /**
     * In-memory copy of the stored history, oldest first. Each submission appends to it and saves
     * it whole, so it must hold the stored history beforehand; setData in onResume loads it before
     * the user can act.
     */
    private List<String> list = new ArrayList<>();
    private boolean isMerchant;
    @BindView(R.id.switch_ll)
    public LinearLayout mSwitchll;
    @BindView(R.id.sel_goods)
    TextView tvSelGoods;
    @BindView(R.id.sel_shop)
    TextView tvSelShop;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The fragment must be started with an arguments bundle; a missing "ismerchant" key reads
        // as false.
        isMerchant = getArguments().getBoolean("ismerchant");
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        autoResultAdapter = new SearchListAdapter(getContext(), autoResults);
        autoResultAdapter.setOnItemClickListener(new SearchListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // A null selection is ignored, so a tap that yields no bean does nothing.
                DataListBean selected = autoResultAdapter.getSelected(position);
                if (selected != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search", selected.name);
                    bundle.putString("type", getType());
                    bundle.putString("addid", "");
                    ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
                    // The result screen is started first, then this activity is finished, so going
                    // back skips the search screen.
                    ActivitySwitcher.finish(getActivity());
                }
            }
        });

        recycleview.setAdapter(autoResultAdapter);

        // In merchant mode the goods/shop switch is hidden, so isGoodsType keeps its initial true
        // and suggestions always come from the goods list.
        mSwitchll.setVisibility(isMerchant ? View.GONE : View.VISIBLE);

        //flowlayout
        adapter = new TagAdapter<String>(hot_list) {
            @Override
            public View getView(FlowLayout parent, int i, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
                tv.setText(s);
                return tv;
            }
        };

        flowTop.setAdapter(adapter);
        flowTop.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped hot keyword joins the history the same way a typed one does: append,
                // save the whole list, then let setData reload it and rebuild the tags.
                list.add(hot_list.get(position));
                SharePrefUtil.addSessionMap("History", list);
                setData();

                String keyword = etSearch.getText().toString().trim();
                if (isMerchant) {
                    EventBus.getDefault().post(new KeyWordEvent(hot_list.get(position)));
                    ActivitySwitcher.finish(getActivity());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("search", hot_list.get(position));
                    bundle.putString("type", getType());
                    bundle.putString("addid", "");
                    ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);

                }
                return true;
            }
        });

        //手动软件盘搜索
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // GO only hides the keyboard and consumes the action; it never runs a search.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                //搜索功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Emptiness is checked on the raw text, while the history stores the raw text
                    // and the search uses the trimmed keyword.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        list.add(etSearch.getText().toString());
                        SharePrefUtil.addSessionMap("History", list);
                        setData();
                        String keyword = etSearch.getText().toString().trim();
                        if (isMerchant) {
                        EventBus.getDefault().post(new KeyWordEvent(keyword));
                            ActivitySwitcher.finish(getActivity());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("search", keyword);
                            bundle.putString("type", getType());
                            bundle.putString("addid", "");
                            ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
                        }
                    } else {
                        // Shows a toast and does not search when the field is empty.
                        ToastUtil.show("关键字不能为空");
                    }

                    return true;
                }
                // Other actions are not consumed, so the view's default handling still runs.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keywords = editable.toString();
                // Fires a request on every edit; replies may arrive out of order, which the
                // stale-text check in the callbacks absorbs.
                autoSearch(keywords);
            }
        });

        tvClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        inClear.setOnClickListener(this);
        tvSelGoods.setOnClickListener(this);
        tvSelShop.setOnClickListener(this);
        keywords();
    }


    /**
     * Asks the goods list endpoint for suggestions matching keywords and shows them in the
     * recycler; a failure leaves the list as it was, while an error hides it.
     */
    private void getnewproductList(String keywords) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("type", "");
        params.put("shopCategory", "");
        params.put("categoryId", "");
        params.put("shopId", "");
        params.put("typeWorkId", "");
        params.put("isMini", "");
        params.put("key", keywords);
        // Only the first page is requested, with a page size of 30.
        params.put("nowPage", 1);
        params.put("pageCount", "30");
        params.put("city", AppConsts.DEFAULTCITY);

        mOkHttpHelper.post_json(getContext(), Url.goodslist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The screen was left before the answer came: its views are unbound.
                if (etSearch == null) return;
                // The text changed since this request: its answer is stale.
                if (!keywords.equals(etSearch.getText().toString())) return;
                autoResults.clear();
                // The old suggestions are dropped before the new ones are added, so the list never
                // mixes two queries.
                autoResults.addAll(result.data.dataList);
                autoResultAdapter.notifyDataSetChanged();
                recycleview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (recycleview == null) return;
                recycleview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as getnewproductList, but queries shops by name near the stored location.
     */
    private void shoplist(String keywords) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        params.put("name", keywords);
        params.put("uid", userId);
        // Falls back to fixed coordinates when no location has been stored under "lng" or "lat".
        params.put("longitude", SharePrefUtil.getString(getContext(), "lng", "116.403981"));//经度
        params.put("latitude", SharePrefUtil.getString(getContext(), "lat", "39.91095"));//纬度
        params.put("nowPage", 1);
        params.put("pageCount", "30");
        params.put("city", AppConsts.DEFAULTCITY);

        mOkHttpHelper.post_json(getContext(), Url.shoplist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The screen was left before the answer came: its views are unbound.
                if (etSearch == null) return;
                // The text changed since this request: its answer is stale.
                if (!keywords.equals(etSearch.getText().toString())) return;
                autoResults.clear();
                autoResults.addAll(result.data.dataList);
                autoResultAdapter.notifyDataSetChanged();
                recycleview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // The screen was left before the answer came: its views are unbound.
                if (recycleview == null) return;
                recycleview.setVisibility(View.GONE);
            }
        });
    }

    private String getType() {
        // "0" selects the goods endpoint and "2" the shop endpoint in autoSearch; the same code is
        // passed to SearchResultFra as "type".
        return isGoodsType ? "0" : "2";
    }

    /**
     * Reloads list from the stored history, oldest first. The history adapter wraps a deduped,
     * reversed copy of it, so getItem reads the newest search first.
     */
    public void setData() {

        list.clear();
        list.addAll(SharePrefUtil.getDataList("History"));
        // The copy matters because removeDuplicate reverses and rewrites the list it is given;
        // passing list itself would leave it newest first and deduped, and the next save would
        // store that order.
        hoistAdapter = new TagAdapter<String>(removeDuplicate(new ArrayList<>(list))) {
            @Override
            public View getView(FlowLayout parent, int i, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
                tv.setText(s);
                return tv;
            }
        };

        flowHistory.setAdapter(hoistAdapter);
        // Items are read through hoistAdapter, the field, which setData replaces on each call.
        flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (isMerchant) {
                    // A history tap does not add the word to history again; it only passes the
                    // stored word on.
                    EventBus.getDefault().post(new KeyWordEvent(hoistAdapter.getItem(position)));
                    ActivitySwitcher.finish(getActivity());
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("type",getType());
                    bundle.putString("search", hoistAdapter.getItem(position));
                    ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);
                }
                return true;
            }
        });
    }
    //集合去除重复数据并倒序
    public List removeDuplicate(List list) {
        // Reversed first, so LinkedHashSet keeps each word at its newest place.
        Collections.reverse(list);
        // Example: [a, b, a, c] reversed is [c, a, b, a]; the set keeps first occurrences in
        // order, giving [c, a, b].
        LinkedHashSet set = new LinkedHashSet(list);
        // The argument is emptied and refilled in place, so the caller's list changes and the same
        // list is returned.
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearch:
                // Same submit flow as the keyboard SEARCH action: save the raw text to history,
                // then pass the trimmed keyword on.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    list.add(etSearch.getText().toString());
                    SharePrefUtil.addSessionMap("History", list);
                    setData();
                    String keyword = etSearch.getText().toString().trim();
                    if (isMerchant) {
                        EventBus.getDefault().post(new KeyWordEvent(keyword));
                        ActivitySwitcher.finish(getActivity());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("search", keyword);
                        bundle.putString("type", getType());
                        bundle.putString("addid", "");
                        ActivitySwitcher.startFragment(getActivity(), SearchResultFra.class, bundle);

                    }
                } else {
                    ToastUtil.show("关键字不能为空");
                }
                break;
            case R.id.tvClear:
                // Clearing saves an empty list over the stored history, so setData reloads nothing
                // and the history tags disappear.
                list.clear();
                SharePrefUtil.addSessionMap("History", list);
                setData();
                break;
            case R.id.inClear:
                list.clear();
                SharePrefUtil.addSessionMap("History", list);
                setData();
                break;
            case R.id.sel_goods:
                // Switching tabs reruns the suggestion query for the current text against the
                // newly chosen endpoint.
                isGoodsType = true;
                tvSelGoods.setBackgroundResource(R.drawable.bg_ffffff_5);
                tvSelShop.setBackgroundResource(R.color.transparent);
                autoSearch(etSearch.getText().toString());
                break;
            case R.id.sel_shop:
                isGoodsType = false;
                tvSelGoods.setBackgroundResource(R.color.transparent);
                tvSelShop.setBackgroundResource(R.drawable.bg_ffffff_5);
                autoSearch(etSearch.getText().toString());
                break;

        }
    }
    /*热搜关键字*/
    private void keywords() {
        // The hot keyword request sends no parameters.
        Map<String, Object> params = new HashMap<>();
        String url = Url.keywords;
        mOkHttpHelper.post_json(getContext(), url, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                // Replaces the hot keywords with the keywords field of each returned item, in
                // server order.
                hot_list.clear();
                for (int i = 0; i < result.data.dataList.size(); i++) {
                    hot_list.add(result.data.dataList.get(i).keywords);
                }
                adapter.notifyDataChanged();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history from storage each time the screen resumes, which also rebinds the
        // history tag listener.
        setData();
    }

    @Override
    public String getTitleName() {
        return "搜索";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why the suggestion callbacks test
        // etSearch or recycleview before using them.
        unbinder.unbind();
    }



    private void autoSearch(String keywords) {
        // Empty text hides the suggestions without sending a request.
        if (TextUtils.isEmpty(keywords)) {
            recycleview.setVisibility(View.GONE);
            return;
        }

        // Any other type code would send no request; getType only returns "0" or "2".
        if ("0".equals(getType())) {//商品
            getnewproductList(keywords);
        } else if ("2".equals(getType())) {//店铺
            shoplist(keywords);
        }
    }

    /**
     * Starts true, so suggestions query goods until the shop tab is chosen.
     */
    private boolean isGoodsType = true;

}
