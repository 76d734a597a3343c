/*
 * Sends feedback text with the user id and the stored phone number, shows the server's note, and
 * closes the screen when the result is "0".
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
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
 * 意见反馈
 */
public class IdeaFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_idea, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The fragment itself is the listener, so onClick handles only the submit button.
        tvSubmit.setOnClickListener(this);
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "意见反馈";
    }

    @Override
    public void onClick(View v) {
        // Text that is blank after trimming stops here with a toast, before any request is built.
        String content = etContent.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Sends an empty string when no phone has been stored.
        params.put("phone", SharePrefUtil.getString(mContext, "phone", ""));
        params.put("content", content);
        mOkHttpHelper.post_json(mContext, Url.addfeedback, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show(bean.resultNote);
                // Comparing from the literal side means a null result does not throw; any result
                // other than "0" keeps the screen open with the note shown.
                if ("0".equals(bean.result)) {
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
