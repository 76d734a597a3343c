/*
 * Shows a worker-type picker with each type's prices and their total, posts an order for the
 * chosen type, and offers a button that phones a contact number. The picker is filled by the
 * craftlist request, and the number comes from the getaboutus request; both are sent when the view
 * is created. The pay button sends orderadd and opens PayFra with the returned order number and
 * price. The picker data sits in three lists that share indices with the spinner positions, and
 * index 0 is a placeholder. workerId and phone are written by callbacks and read by click
 * handlers, so their values depend on which responses have already arrived.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.TellUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 劳务库
 */
public class LaoWuFra extends TitleFragment {


    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tvJijian)
    TextView tvJijian;
    @BindView(R.id.tvLinggong)
    TextView tvLinggong;
    @BindView(R.id.tvYuancheng)
    TextView tvYuancheng;
    @BindView(R.id.tvCuoshi)
    TextView tvCuoshi;
    @BindView(R.id.tvShui)
    TextView tvShui;
    @BindView(R.id.tvHeji)
    TextView tvHeji;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.etBiaozhun)
    EditText etBiaozhun;
    @BindView(R.id.tvKefu)
    ImageView tvKefu;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    private ArrayAdapter mAdapter;
    /**
     * Labels shown by mAdapter. This list must stay index-aligned with spinnerIDList and
     * spinnerDataList, because onItemSelected reads all three with the same spinner position.
     */
    private List<String> spinnerList = new ArrayList<>();        //spinner
    private List<String> spinnerIDList = new ArrayList<>();        //spinnerid
    private List<String> oddPriceUnitList = new ArrayList<>();        //零工单位
    private List<String> unitPriceUnitList = new ArrayList<>();        //计件单位
    private List<DataListBean> spinnerDataList = new ArrayList<>();
    /**
     * Empty string means no real type is chosen; the pay button refuses to order in that state.
     */
    private String workerId;            //选中工种的id号
    /**
     * Null until getaboutus succeeds; it is passed as is to TellUtil when the call button fires.
     */
    private String phone;

    @Override
    public String getTitleName() {
        return "劳务库";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it, so the layout keeps its size while
        // the keyboard is open over etBiaozhun.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_laowu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The adapter is built on the spinnerList instance itself. Refilling that same list and
        // calling notifyDataSetChanged updates the spinner, so craftlist must mutate the list
        // rather than replace it.
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.laowuku, spinnerList);
        spinner.setAdapter(mAdapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder whose id is "". Choosing it clears workerId and
                // resets all six price fields to ¥0.
                if (StringUtil.isEmpty(spinnerIDList.get(position))) {
                    workerId = "";
                    tvJijian.setText("¥0");
                    tvLinggong.setText("¥0");
                    tvYuancheng.setText("¥0");
                    tvCuoshi.setText("¥0");
                    tvShui.setText("¥0");
                    tvHeji.setText("¥0");
                } else {
                    workerId = spinnerIDList.get(position);
                    // Piece-rate and day-rate prices carry their unit after a slash; the remote,
                    // measure and tax prices are shown without a unit.
                    tvJijian.setText("¥" + StringUtils.formatDouble(spinnerDataList.get(position).unitPrice) + "/" + spinnerDataList.get(position).unitPriceUnit);
                    tvLinggong.setText("¥" + StringUtils.formatDouble(spinnerDataList.get(position).oddPrice) + "/" + spinnerDataList.get(position).oddPriceUnit);
                    tvYuancheng.setText("¥" + StringUtils.formatDouble(spinnerDataList.get(position).remoteWorkPrice));
                    tvCuoshi.setText("¥" + StringUtils.formatDouble(spinnerDataList.get(position).measurePrice));
                    tvShui.setText("¥" + StringUtils.formatDouble(spinnerDataList.get(position).taxPrice));
                    // The total adds the five prices as BigDecimal, giving an exact decimal sum,
                    // then formats it like the other fields. For example, 100 + 20.5 + 0 + 5 +
                    // 3.25 gives ¥128.75.
                    BigDecimal bgjijian = new BigDecimal(spinnerDataList.get(position).unitPrice);
                    BigDecimal bglinggong = new BigDecimal(spinnerDataList.get(position).oddPrice);
                    BigDecimal bgyuancheng = new BigDecimal(spinnerDataList.get(position).remoteWorkPrice);
                    BigDecimal bgcuoshi = new BigDecimal(spinnerDataList.get(position).measurePrice);
                    BigDecimal bgshui = new BigDecimal(spinnerDataList.get(position).taxPrice);
                    tvHeji.setText("¥" + StringUtils.formatDouble(bgjijian.add(bglinggong).add(bgyuancheng).add(bgcuoshi).add(bgshui).toString()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An order is only posted once a real type has set workerId.
                if (StringUtil.isEmpty(workerId)) {
                    ToastUtil.show("请选择工种");
                } else {
                    orderadd();
                }
            }
        });
        tvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 6 and later, CALL_PHONE is requested at runtime, and a grant for code
                // 1004 reaches pmsLocationSuccess through the permission proxy. On older versions
                // the permission is not requested at runtime, so the call is placed directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MPermissions.requestPermissions(LaoWuFra.this, 1004,
                            Manifest.permission.CALL_PHONE);
                } else {
                    pmsLocationSuccess();
                }
            }
        });
        // Both requests start on every view creation. Until craftlist succeeds, the spinner has no
        // entries at all, not even the placeholder.
        craftlist();
        getaboutus();
    }

    //工种列表
    private void craftlist() {
        // The type list is requested with no parameters.
        Map<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.craftlist, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            // Failures and errors are ignored, so the lists keep whatever they held before.
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // All three lists are cleared and rebuilt together, with the placeholder first and
                // an empty bean keeping spinnerDataList aligned. For example, two types from the
                // server give three entries in each list, and the real types sit at positions 1
                // and 2.
                spinnerList.clear();
                spinnerIDList.clear();
                spinnerDataList.clear();
                spinnerList.add("请选择工种");
                spinnerIDList.add("");
                spinnerDataList.add(new DataListBean());
                spinnerDataList.addAll(resultBean.data.dataList);
                for (int i = 0; i < resultBean.data.dataList.size(); i++) {
                    spinnerList.add(resultBean.data.dataList.get(i).name);
                    spinnerIDList.add(resultBean.data.dataList.get(i).id);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //订单添加
    private void orderadd() {
        Map<String, Object> params = new HashMap<>();
        // userId comes from the base fragment, standard is the raw text of etBiaozhun (possibly
        // empty), and projectName is always sent as "0".
        params.put("uid", userId);          //用户的id号
        params.put("workerId", workerId);//工种的id号
        params.put("standard", etBiaozhun.getText().toString());
        params.put("projectName", "0");  //项目名称
        mOkHttpHelper.post_json(getContext(), Url.orderadd, params, new BaseCallback<ResultBean>() {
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
                // PayFra receives the order number and price under the keys ordernum and money,
                // plus type fixed to "2" for orders from this screen.
                Bundle bundle = new Bundle();
                bundle.putString("ordernum", resultBean.data.orderNum);
                bundle.putString("money", resultBean.data.price);
                bundle.putString("type", "2");
                ActivitySwitcher.startFragment(getActivity(), PayFra.class, bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void getaboutus() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId); //用户的id号
        mOkHttpHelper.post_json(getContext(), Url.getaboutus, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The call button reads this value later. A tap before this response arrives uses
                // the initial null.
                phone = resultBean.data.phone;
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
        // The view fields are nulled here, so callbacks that arrive after this must not touch
        // them.
        unbinder.unbind();
    }

    /**
     * Also called directly on versions before Android 6, where no runtime request is made.
     */
    @PermissionGrant(1004)
    public void pmsLocationSuccess() {
        TellUtil.tell(getContext(), phone);
    }
}
