/*
 * Fills the address form from an optional existing entry, checks the six text fields in order, and
 * posts them with the user id, the default flag and, when editing, the entry's id. initView
 * pre-fills the form and wires the save button to addAddress. The server's note is always shown as
 * a toast, and the screen closes only on result "0".
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Adds an address (no "data"), or edits the DataListBean passed as "data". Saved through
 * address/add, then the screen closes and the address list reloads on resume.
 */
public class EditeAddressFra extends TitleFragment {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etProvince)
    EditText etProvince;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etCounty)
    EditText etCounty;
    @BindView(R.id.etDetail)
    EditText etDetail;
    @BindView(R.id.cbDefault)
    CheckBox cbDefault;
    @BindView(R.id.tvSave)
    TextView tvSave;

    Unbinder unbinder;
    /**
     * Entry being edited, or null when adding; only when it is set is an id sent.
     */
    private DataListBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edite_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        bean = (DataListBean) getArguments().getSerializable("data");
        if (bean != null) {
            etName.setText(bean.name);
            etPhone.setText(bean.userPhone);
            etProvince.setText(bean.province);
            etCity.setText(bean.city);
            etCounty.setText(bean.county);
            etDetail.setText(bean.detail);
            // Only the string "1" checks the box; any other value, or null, leaves it unchecked.
            cbDefault.setChecked("1".equals(bean.isDefault));
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
    }

    //保存地址
    private void addAddress() {
        // The three arrays run in parallel: index i pairs a request key, its field and the toast
        // for a blank entry, so they must keep the same order and length.
        String[] keys = {"name", "userPhone", "province", "city", "county", "detail"};
        EditText[] fields = {etName, etPhone, etProvince, etCity, etCounty, etDetail};
        String[] hints = {"请输入收货人姓名", "请输入手机号码", "请输入所在省份", "请输入所在城市", "请输入所在区县", "请输入详细地址"};
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        for (int i = 0; i < keys.length; i++) {
            String text = fields[i].getText().toString().trim();
            // Checks stop at the first blank field, e.g. a blank city shows its hint and nothing
            // is sent; the text is trimmed first, so input of only spaces is tested as empty.
            if (StringUtil.isEmpty(text)) {
                ToastUtil.show(hints[i]);
                return;
            }
            params.put(keys[i], text);
        }
        if (bean != null) {
            // Only edits carry an id; adds leave it out.
            params.put("id", bean.id);
        }
        params.put("isDefault", cbDefault.isChecked() ? "1" : "0");
        mOkHttpHelper.post_json(mContext, Url.addAddress, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show(bean.getResultNote());
                // Inside this callback bean is the response, which hides the edited entry field of
                // the same name.
                if (bean.getResult().equals("0")) {
                    act.finishSelf();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Tests the argument, not the bean field, and a missing Bundle gives the add title.
        return getArguments() != null && getArguments().getSerializable("data") != null ? "编辑收货地址" : "添加收货地址";
    }
}
