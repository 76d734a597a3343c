/*
 * On view creation it binds the views, wires the phone tap and posts the user id to Url.getaboutus
 * while a progress dialog shows. On success the answer's data fills in the name, phone, mail and
 * content. On an error the fields keep their layout text. The dial action reads whatever tvPhone
 * shows at the moment of the tap.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 联系我们: the company's contact data; tapping the phone number opens the dialer.
 */
public class AboutFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvMail)
    TextView tvMail;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_about, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvPhone.setOnClickListener(this);
        // Runs on every view creation, so returning to this screen after its view was destroyed
        // loads the data again.
        getaboutus();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "联系我们";
    }

    private void getaboutus() {
        Map<String, Object> params = new HashMap<>();
        // userId comes from TitleFragment.onAttach and is empty when the user is logged out; it is
        // sent in either case.
        params.put("uid", userId);
        mOkHttpHelper.post_json(mContext, Url.getaboutus, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The answer can arrive after onDestroyView, when unbind has already set the
                // fields to null; this check skips the update in that case.
                if (tvName == null) {
                    return;
                }
                tvName.setText(bean.data.name);
                tvPhone.setText(bean.data.phone);
                tvMail.setText(bean.data.mail);
                tvContent.setText(bean.data.content);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reads the text currently shown, so a tap before the answer arrives uses the layout's own
        // text, if it has any.
        String phone = tvPhone.getText().toString();
        if (!StringUtil.isEmpty(phone)) {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
