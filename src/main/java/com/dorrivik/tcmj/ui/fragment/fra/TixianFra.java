/*
 * Collects a withdrawal amount, account and real name, then puts one verification step in front of
 * the withdraw request. A tap on the withdraw button makes onClick check the fields and balance.
 * It then uses the system biometric prompt when BiometricManager reports success; otherwise it
 * runs a fingerprint library check; otherwise it offers a choice between a pattern lock popup and
 * a digit password dialog. Pattern and digit entries both reach checkpassword, which posts the MD5
 * of the entry with the current type and calls withdraw only when the server does not answer "0".
 * Biometric and fingerprint success call withdraw directly, and when neither password flag is "1"
 * the user is sent to PaySetFra with both flags.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.codersun.fingerprintcompat.AonFingerChangeCallback;
import com.codersun.fingerprintcompat.FingerManager;
import com.codersun.fingerprintcompat.SimpleFingerCheckCallback;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.hys.utils.MD5Utils;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.PatternLockLayout;
import com.dorrivik.tcmj.view.PayPwdView;
import com.mrgao.luckly_popupwindow.LucklyPopopWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class TixianFra extends TitleFragment implements View.OnClickListener, PatternLockLayout.OnPatternStateListener, PayPwdView.InputCallBack {
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.etZhanghao)
    EditText etZhanghao;
    @BindView(R.id.etZhenshi)
    EditText etZhenshi;
    @BindView(R.id.tvTiXian)
    TextView tvTiXian;
    /**
     * Parsed once from the "yue" argument; onClick uses it only to block a zero balance.
     */
    private Double yue;
    private LucklyPopopWindow mLucklyPopopWindow;
    private PatternLockLayout patternLockLayout;
    private PopupWindow popupWindow;
    /**
     * Set to "1" before the pattern popup and to "0" before the digit dialog, and sent as the
     * "type" parameter so the server knows which password to compare.
     */
    private String type;
    private LinearLayout ll_all_item;
    private RelativeLayout ll_all;
    /**
     * Both flags come from the arguments as "1" (set) or "0" (not set), and equals is called on
     * them, so they must be present whenever the chooser or a click uses them.
     */
    private String havePayPassword;
    private String haveDesignPassword;
    /**
     * Facepaytype becomes true only when canAuthenticate returns BIOMETRIC_SUCCESS; it decides
     * between the biometric prompt and the fingerprint path.
     */
    private boolean paytype = false, Facepaytype = false;

    /**
     * Kept from bind so that onDestroyView can null the bound views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tixian, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Must run after bind, because initView uses tvTiXian and the other bound fields.
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "";
    }

    public void initView() {
        // A missing or non-numeric "yue" argument makes parseDouble throw here, so the screen
        // cannot be built without it.
        yue = Double.parseDouble(getArguments().getString("yue"));
        havePayPassword = getArguments().getString("hasPayPassword");
        haveDesignPassword = getArguments().getString("hasDesignPassword");

        BiometricManager biometricManager = BiometricManager.from(getContext());
        // Any result not listed leaves Facepaytype at its false default.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Facepaytype = false;
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Facepaytype = false;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Facepaytype = false;
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                Facepaytype = true;
                break;
        }
        tvTiXian.setOnClickListener(this);

        // Built once here and shown later from onClick or from a fingerprint cancel; item index 0
        // is the pattern method and index 1 is digits.
        mLucklyPopopWindow = new LucklyPopopWindow(getContext());
        String[] array = {"图案密码支付", "数字密码支付"};
        mLucklyPopopWindow.setData(array);
        mLucklyPopopWindow.setOnItemClickListener(new LucklyPopopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (i == 0) {
                    if (haveDesignPassword.equals("1")) {
                        type = "1";

                        // pattern() must run first, because it creates popupWindow and assigns
                        // ll_all_item, which the next two lines use.
                        pattern();
                        ll_all_item.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));
                        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    } else {
                        // The chosen method has not been set up, so the settings screen opens with
                        // both flags instead of a password entry.
                        Bundle bundle = new Bundle();
                        bundle.putString("hasPayPassword", havePayPassword);
                        bundle.putString("hasDesignPassword", haveDesignPassword);
                        ActivitySwitcher.startFragment(getActivity(), PaySetFra.class, bundle);
                    }
                } else if (i == 1) {
                    if (havePayPassword.equals("1")) {
                        type = "0";
                        Bundle bundle = new Bundle();
                        // The amount, led by a space, becomes the dialog content; PayFragment
                        // reports the entered digits back through onInputFinish on this fragment.
                        bundle.putString("extra_content", " " + etMoney.getText().toString());

                        bundle.putString("extra_title", "请输入交易密码");
                        PayFragment payFragment = new PayFragment();
                        payFragment.setArguments(bundle);
                        payFragment.setPaySuccessCallBack(TixianFra.this);
                        payFragment.show(act.getSupportFragmentManager(), "Pay");
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putString("hasPayPassword", havePayPassword);
                        bundle.putString("hasDesignPassword", haveDesignPassword);
                        ActivitySwitcher.startFragment(getActivity(), PaySetFra.class, bundle);
                    }
                }
                // Dismissed after either item, whichever branch ran.
                mLucklyPopopWindow.dismiss();
            }
        });


    }

    /**
     * Bound to the looper of the thread that creates the fragment; the executor below posts every
     * biometric callback through it.
     */
    private Handler handler = new Handler();

    // 将生物识别回调投递到主线程执行
    private Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private void showBiometricPrompt() {
        // A new prompt is built on each call; androidx requires negative button text when device
        // credentials are not allowed.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("验证身份").setSubtitle("请使用指纹/人脸进行验证").setNegativeButtonText("取消").build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                result.getCryptoObject();
                // Biometric success goes straight to withdraw, with no checkpassword round trip.
                withdraw();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Called for each rejected attempt while the prompt stays open, so the user can
                // try again.
                ToastUtil.show("人脸识别失败");
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvTiXian) {
            // Fields are checked in order and the first empty one shows its own toast and stops
            // the click.
            if (StringUtil.isEmpty(etMoney.getText().toString())) {
                ToastUtil.show("请输入提现的金额");
                return;
            }
            if (StringUtil.isEmpty(etZhanghao.getText().toString())) {
                ToastUtil.show("请输入支付宝账户");
                return;
            }
            if (StringUtil.isEmpty(etZhenshi.getText().toString())) {
                ToastUtil.show("请输入真实姓名");
                return;
            }
            // The Double is unboxed and only an exact zero blocks, so a balance of 0.01 continues
            // to verification.
            if (yue == 0) {
                ToastUtil.show("余额为0，暂时无法提现");
                return;
            }
            if (Facepaytype) {
                showBiometricPrompt();
            } else {
                // A result that matches none of these cases does nothing.
                switch (FingerManager.checkSupport(act)) {
                    case DEVICE_UNSUPPORTED:
                        ToastUtil.show("您的设备不支持指纹");
                        // Falls through: without a fingerprint sensor the pattern or digits pay.
                    case SUPPORT_WITHOUT_DATA:
                        // The chooser appears when at least one password is set; choosing the
                        // unset one still leads to PaySetFra through onItemClick.
                        if (havePayPassword.equals("0") && haveDesignPassword.equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("hasPayPassword", havePayPassword);
                            bundle.putString("hasDesignPassword", haveDesignPassword);
                            ActivitySwitcher.startFragment(getActivity(), PaySetFra.class, bundle);
                        } else {
                            mLucklyPopopWindow.setWidth(1100);
                            mLucklyPopopWindow.addItemDecoration(1, Color.GRAY, 1);
                            mLucklyPopopWindow.showInBottom(getView());
                        }

                        break;
                    case SUPPORT:
                        // On the fingerprint dialog, success withdraws, an error only shows a
                        // toast, and cancel falls back to the same password choice as
                        // SUPPORT_WITHOUT_DATA.
                        FingerManager.build().setApplication(PlayerUtils.getApplication()).setTitle("指纹验证").setDes("请按下指纹").setNegativeText("取消").setFingerCheckCallback(new SimpleFingerCheckCallback() {
                            @Override
                            public void onSucceed() {
                                withdraw();
                            }

                            @Override
                            public void onError(String message) {
                                ToastUtil.show("验证失败");
                            }

                            @Override
                            public void onCancel() {
                                if (havePayPassword.equals("0") && haveDesignPassword.equals("0")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("hasPayPassword", havePayPassword);
                                    bundle.putString("hasDesignPassword", haveDesignPassword);
                                    ActivitySwitcher.startFragment(getActivity(), PaySetFra.class, bundle);
                                } else {
                                    mLucklyPopopWindow.setWidth(1100);
                                    mLucklyPopopWindow.addItemDecoration(1, Color.GRAY, 1);
                                    mLucklyPopopWindow.showInBottom(getView());
                                }
                            }
                        }).setFingerChangeCallback(new AonFingerChangeCallback() {
                            @Override
                            protected void onFingerDataChange() {

                            }
                        }).create().startListener(act);
                        break;

                }
            }
        }

    }

    @Override
    public void onFinish(String password, int miniLength) {
        // A length below 1 means no point was joined, so the points are marked as errors and
        // nothing is sent.
        if (miniLength < 1) {
            ToastUtil.show("请连接至少1个点");
            patternLockLayout.setAllSelectedPointsError();
        } else {
            // The pattern string is checked with type "1", which onItemClick set before showing
            // the popup.
            checkpassword(password);
        }
    }

    @Override
    public void onReset() {

    }

    /**
     * Sends the three text fields exactly as typed with the user id; on success it shows the
     * server note and finishes the host activity through act.finishSelf().
     */
    private void withdraw() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("account", etZhanghao.getText().toString());
        params.put("name", etZhenshi.getText().toString());
        params.put("sum", etMoney.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.withdraw, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(okhttp3.Request request) {

            }

            @Override
            public void onFailure(okhttp3.Request request, Exception e) {

            }

            @Override
            public void onResponse(okhttp3.Response response) {

            }

            @Override
            public void onSuccess(okhttp3.Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
                act.finishSelf();
            }

            @Override
            public void onError(okhttp3.Response response, int code, Exception e) {

            }
        });


    }

    /**
     * The entry is sent as an MD5 hash, never in plain form, together with the type chosen
     * earlier.
     */
    private void checkpassword(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("password", MD5Utils.md5(password));
        params.put("type", type);

        mOkHttpHelper.post_json(getContext(), Url.checkpassword, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(okhttp3.Request request) {

            }

            @Override
            public void onFailure(okhttp3.Request request, Exception e) {

            }

            @Override
            public void onResponse(okhttp3.Response response) {

            }

            @Override
            public void onSuccess(okhttp3.Response response, ResultBean resultBean) {
                // The screen was left before the answer came: its views are unbound.
                if (etZhanghao == null) return;
                // Only "0" counts as wrong; any other value of is_correct goes on to withdraw.
                if (resultBean.data.is_correct.equals("0")) {
                    ToastUtil.show("密码错误");
                } else {
                    withdraw();
                }
            }

            @Override
            public void onError(okhttp3.Response response, int code, Exception e) {

            }

        });
    }

    /**
     * 创建图案密码的PopupWindow
     */
    public void pattern() {
        // A new popup is built each time the pattern item is chosen, so listeners and the lock
        // view are set up afresh.
        popupWindow = new PopupWindow(getContext());
        // Keeps the keyboard hidden while the full-screen pattern popup is open.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
        // The activity is dimmed to 0.6 here; each way of closing the popup calls lighton to bring
        // it back to 1.0.
        wl.alpha = 0.6f; //这句设置窗口所在布局的透明度
        getActivity().getWindow().setAttributes(wl);

        View view = getLayoutInflater().inflate(R.layout.popup_pattern, null);

        ll_all_item = view.findViewById(R.id.ll_all_item);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable with outside touch enabled, so a tap outside dismisses it and the dismiss
        // listener restores the window alpha.
        popupWindow.setFocusable(true);
        //设置点击外部可以关闭窗口
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.ani_bottom);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView im_close = view.findViewById(R.id.im_close);

        TextView tvMima = view.findViewById(R.id.tvMima);
        patternLockLayout = view.findViewById(R.id.patternLockLayout);
        // Fixed sizes are written straight into the lock view's public fields before it is used.
        patternLockLayout.width = 350;
        patternLockLayout.height = 300;
        // This fragment receives onFinish when a pattern is drawn.
        patternLockLayout.setOnPatternStateListener(this);
        // Switches from pattern to digits: closes the popup, sets type to "0" and opens the same
        // PayFragment as chooser item 1.
        tvMima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
                type = "0";
                Bundle bundle = new Bundle();
                bundle.putString("extra_content", " " + etMoney.getText().toString());
                bundle.putString("extra_title", "请输入交易密码");
                PayFragment payFragment = new PayFragment();
                payFragment.setArguments(bundle);
                payFragment.setPaySuccessCallBack(TixianFra.this);
                payFragment.show(act.getSupportFragmentManager(), "Pay");
            }
        });

        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener also calls lighton; setting alpha to 1.0 twice gives the
                // same result.
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    @Override
    public void onInputFinish(String result) {
        // The digits from PayFragment are checked with type "0", which was set before the dialog
        // was shown.
        checkpassword(result);
    }

    private void lighton() {
        // Restores full opacity on the activity window after pattern dimmed it.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which the checkpassword callback tests before it
        // acts.
        unbinder.unbind();
    }
}
