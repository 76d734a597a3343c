/*
 * Edits the user's nickname. The field is pre-filled from the "username" preference, and the 保存
 * button in the title bar (rightText, onRightClicked) posts the trimmed text to Url.edit. Only a
 * result of "0" stores the new name locally and closes the screen, so the preference changes only
 * after the server accepts the name.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.actlink.NaviRightListener;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 修改昵称
 */
public class NameFra extends TitleFragment implements NaviRightListener {
    Unbinder unbinder;
    @BindView(R.id.et)
    EditText et;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_name, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Shows an empty string when no nickname has been stored yet.
        et.setText(SharePrefUtil.getString(mContext, "username", ""));
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "修改昵称";
    }

    @Override
    public String rightText() {
        return "保存";
    }

    @Override
    public void onRightClicked(View v) {
        // Trimmed, so "  abc  " is sent as "abc", and an input of only spaces counts as empty.
        final String name = et.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("请输入昵称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("nickname", name);
        mOkHttpHelper.post_json(mContext, Url.edit, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The server's note is shown on success and on refusal alike; only the result code
                // decides what happens next.
                ToastUtil.show(bean.resultNote);
                if ("0".equals(bean.result)) {
                    // Saved only after the server accepted the name, so the next visit pre-fills
                    // it.
                    SharePrefUtil.saveString(mContext, "username", name);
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
}
