/*
 * Shows five rows. "Contact us" opens AboutFra directly. Each of the other four rows sends a type
 * code from "11" to "14" to Url.infoother and opens WebFra with the returned content as its url
 * and a title chosen from the same code. The failure and error callbacks are empty, so a failed
 * request leaves the user on this screen with no message.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class AttractFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.llLianxi)
    LinearLayout llLianxi;
    @BindView(R.id.llruzhu)
    LinearLayout llruzhu;
    @BindView(R.id.lljili)
    LinearLayout lljili;
    @BindView(R.id.llXuanze)
    LinearLayout llXuanze;
    @BindView(R.id.llzhaopin)
    LinearLayout llzhaopin;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans rather than resizes when the keyboard appears, the same setting the other fragments
        // here use.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //  加载UI
        rootView = inflater.inflate(R.layout.fra_attract, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "招商";
    }

    public void initView() {
        llLianxi.setOnClickListener(this);
        llruzhu.setOnClickListener(this);
        lljili.setOnClickListener(this);
        llXuanze.setOnClickListener(this);
        llzhaopin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps each row to an action: the contact row opens a screen, and the four other rows each
        // send their own type code.
        switch (v.getId()) {
            case R.id.llLianxi://联系我们
                ActivitySwitcher.startFragment(getActivity(), AboutFra.class);
                break;
            case R.id.llruzhu://入驻
                infoother("11");
                break;
            case R.id.lljili://激励
                infoother("12");
                break;
            case R.id.llXuanze://选择
                infoother("13");
                break;
            case R.id.llzhaopin://招聘
                infoother("14");
                break;
        }
    }

    /**
     * The type code is both sent to the server and used again in onSuccess to pick the title, so
     * the click switch and the title switch must use the same codes. Example: tapping the
     * incentive row sends "12" and opens WebFra with the title 激励入驻.
     */
    private void infoother(String type) {//获取招商相关信息
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        mOkHttpHelper.post_json(getContext(), Url.infoother, params, new BaseCallback<ResultBean>() {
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
                Bundle bundle = new Bundle();
                // A code other than the four listed leaves the title unset; only those four reach
                // this method.
                switch (type) {
                    case "11":
                        bundle.putString("title", "入驻秘籍信息");
                        break;
                    case "12":
                        bundle.putString("title", "激励入驻");
                        break;
                    case "13":
                        bundle.putString("title", "选择同城美家");
                        break;
                    case "14":
                        bundle.putString("title", "同城美家招聘");
                        break;
                }
                // The content field of the answer is passed to WebFra under the "url" key.
                bundle.putString("url", resultBean.data.content);
                // The fragment's context is used here; the null check above stops this from
                // running after the activity is gone.
                ActivitySwitcher.startFragment(AttractFra.this.getContext(), WebFra.class, bundle);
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
        // Clears the five row fields after the view is destroyed.
        unbinder.unbind();
    }
}
