/*
 * Shows a paged, searchable list of community merchants from the server, and lets a merchant be
 * opened only after a code typed into a dialog is checked by the server. Every reload goes through
 * shoplist, which posts the current keyword, the stored location, the page and the city. The
 * refresh layout, the search box, the sort tabs and the search screen's keyword event each set key
 * or page first and then call it. The fields page and totalPage are shared by load-more, by the
 * success handler that updates totalPage and by the failure handlers that roll page back. Tapping
 * a merchant opens the code dialog, and a successful verifyCode opens the shop detail screen.
 */
package com.dorrivik.tcmj.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.adapter.MerchantAdapter;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.KeyWordEvent;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.OkHttpHelper;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.fra.SearchFra;
import com.dorrivik.tcmj.ui.fragment.fra.ShopDetailFra;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.SocityCodeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*智慧社区Act*/
public class SmartSocietyAct extends BaseFragAct implements View.OnClickListener {

    @BindView(R.id.imSearch)
    ImageView imSearch;

    @BindView(R.id.llSeach)
    LinearLayout llSeach;

    @BindView(R.id.etSearch)
    EditText etSearch;
    private MerchantAdapter merchantAdapter;
    /**
     * The list handed to the adapter; onSuccess changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    private String key;
    /**
     * page is 1-based and names the page last requested. totalPage starts at 1, so load-more sends
     * nothing until a response reports more pages.
     */
    private int page = 1;
    private int totalPage = 1;
    private String userId;
    @BindView(R.id.tvRemn)
    TextView tvRemn;
    @BindView(R.id.tvHaoping)
    TextView tvHaoping;
    @BindView(R.id.tvJuli)
    TextView tvJuli;
    private String type = "0";
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    private SocityCodeDialog mSocityCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_smart_society);
        // Views must be bound before initView, because initView uses them at once.
        ButterKnife.bind(this);
        initView();
        // Needed for onKeyWordEvent to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        userId = SharePrefUtil.getString(this, "uid", null);
        // First load: page 1, no keyword.
        shoplist();

    }

    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        merchantAdapter = new MerchantAdapter(this, listBeans);
        recyclerView.setAdapter(merchantAdapter);

        merchantAdapter.setOnItemClickListener(new MerchantAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // The position indexes listBeans directly, so it is the same list the adapter
                // shows.
                check(listBeans.get(position));

            }
        });

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3 and page 3, the footer is set to no-more-data and no request is
                // sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page is raised before the request; the failure handlers lower it again if the
                // request fails.
                page++;
                shoplist();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh drops the keyword filter and starts again at page 1.
                // setNoMoreData(false) turns load-more back on after an earlier last page.
                page = 1;
                key = "";
                shoplist();
                refreshLayout.setNoMoreData(false);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts again at page 1 with the whole text as the keyword. Typing
                // three characters sends three requests.
                page = 1;
                key = s.toString();
                smart.setNoMoreData(false);
                shoplist();
            }
        });
        llSeach.setOnClickListener(this);
        tvRemn.setOnClickListener(this);
        tvHaoping.setOnClickListener(this);
        tvJuli.setOnClickListener(this);
    }

    private void check(DataListBean dataListBean){
        // Only one dialog is kept; the old one is dismissed before a new one replaces it.
        if(mSocityCodeDialog!=null){
            mSocityCodeDialog.dismiss();
            mSocityCodeDialog=null;
        }
        mSocityCodeDialog=new SocityCodeDialog(this);
        mSocityCodeDialog.setcb(new SocityCodeDialog.OnButtonClick() {
            @Override
            public void OnOk(String code) {
                // The tapped merchant is captured here, so the code is checked against that shop.
                verifyCode(dataListBean,code);
            }

            @Override
            public void OnCancel() {

            }
        });
        mSocityCodeDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each sort tab stores its code in type, highlights itself, greys the other two tabs
            // and reloads from page 1 with load-more turned back on.
            case R.id.tvRemn:
                type = "0";
                tvRemn.setTextColor(getResources().getColor(R.color.theme_color));
                tvHaoping.setTextColor(getResources().getColor(R.color.txt_33));
                tvJuli.setTextColor(getResources().getColor(R.color.txt_33));
                page = 1;
                smart.setNoMoreData(false);
                shoplist();
                break;
            case R.id.tvHaoping:
                type = "1";
                tvRemn.setTextColor(getResources().getColor(R.color.txt_33));
                tvHaoping.setTextColor(getResources().getColor(R.color.theme_color));
                tvJuli.setTextColor(getResources().getColor(R.color.txt_33));
                page = 1;
                smart.setNoMoreData(false);
                shoplist();
                break;
            case R.id.tvJuli:
                type = "2";
                tvRemn.setTextColor(getResources().getColor(R.color.txt_33));
                tvHaoping.setTextColor(getResources().getColor(R.color.txt_33));
                tvJuli.setTextColor(getResources().getColor(R.color.theme_color));
                page = 1;
                smart.setNoMoreData(false);
                shoplist();
                break;
            case R.id.llSeach:
                // Opens the search screen flagged for merchants; its keyword comes back as a
                // KeyWordEvent (onKeyWordEvent).
                Bundle bundle = new Bundle();
                // The flag the search screen reads to search merchants.
                bundle.putBoolean("ismerchant",true);
                ActivitySwitcher.startFragment(SmartSocietyAct.this, SearchFra.class,bundle);
                break;
        }
    }

    private void shoplist() {
        Map<String, Object> map = new HashMap<>();
        // A null key is sent as an empty name.
        map.put("name", TextUtils.isEmpty(key) ? "" : key);
        // These fixed coordinates are sent when no location has been stored under lng or lat.
        map.put("longitude", SharePrefUtil.getString(this, "lng", "116.403981"));
        map.put("latitude", SharePrefUtil.getString(this, "lat", "39.91095"));
        // nowPage is sent as a number and pageCount as a string; each page asks for 10 rows.
        map.put("nowPage", page);
        map.put("pageCount", "10");
        map.put("city",AppConsts.DEFAULTCITY);
        OkHttpHelper.getInstance().post_json(SmartSocietyAct.this, Url.socity_list, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                smart.finishRefresh();
                smart.finishLoadMore();
                // This rolls back the increment made by load-more, so the next load-more asks for
                // the same page again. If page 2 fails, page returns to 1. Page 1 is never
                // lowered.
                if (page > 1) page--;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                smart.finishRefresh();
                smart.finishLoadMore();
                // Same rollback as onFailure.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty totalPage keeps the previous value. Text that is not a number makes
                // parseInt throw NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.data.totalPage) ) {
                    totalPage = Integer.parseInt(resultBean.data.totalPage);
                }
                // The refresh and load-more spinners are finished whichever one started this
                // request.
                smart.finishLoadMore();//加载完成
                smart.finishRefresh();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                    merchantAdapter.notifyDataSetChanged();
                }
                if(resultBean.data.dataList!=null){
                    listBeans.addAll( resultBean.data.dataList);
                }

                // The empty-state view follows this response alone, not the whole list. An empty
                // page 3 shows it even though earlier rows are still listed.
                if (resultBean.data.dataList == null || resultBean.data.dataList.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                merchantAdapter.notifyDataSetChanged();

            }

        });
    }

    /* 校验社区验证码 */
    private void verifyCode(DataListBean dataListBean, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", dataListBean.id);
        map.put("uid", SharePrefUtil.getString(this, "uid", ""));
        map.put("code", code);
        // A network failure is silent; only a server error shows the failure toast.
        OkHttpHelper.getInstance().post_json(SmartSocietyAct.this, Url.socity_code, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtil.show("验证失败");
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The detail screen opens only when the response carries data. The id returned by
                // the server is passed under both shopId and villageId.
                if(resultBean!=null&&resultBean.data!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId",resultBean.data.id);
                    bundle.putString("villageId", resultBean.data.id);
                    ActivitySwitcher.startFragment(SmartSocietyAct.this,ShopDetailFra.class,bundle);
                }
            }

        });
    }

    /* SearchFra (ismerchant) hands back its keyword: the list is filtered by it as by typing */
    @Subscribe
    public void onKeyWordEvent(KeyWordEvent event) {
        etSearch.setText(event.key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing the dialog here keeps it from outliving the activity.
        if(mSocityCodeDialog!=null){
            mSocityCodeDialog.dismiss();
            mSocityCodeDialog=null;
        }
    }
}
