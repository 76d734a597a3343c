/*
 * Runs a settings screen: after inflating fra_set it wires its rows for taps, shows the cache size
 * and the installed version, and routes each tap to another screen, a web page, a cache-clearing
 * confirmation, an update check or a logout. The update check posts to the server, compares the
 * returned number with verCode, and only then builds the popup whose fields the success handler
 * uses. Accepting that popup downloads the package with AppUpdater while a progress dialog tracks
 * it. The bound view fields are valid from onCreateView until unbind in onDestroyView.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.APKVersionCodeUtils;
import com.dorrivik.tcmj.utils.DataCleanManager;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.NormalDialog;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 设置
 */

public class SetFra extends TitleFragment implements View.OnClickListener {
    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView; each row is a tap target that onClick routes by its id.
     */
    @BindView(R.id.llAgreement)
    LinearLayout llAgreement;
    @BindView(R.id.llAmend)
    LinearLayout llAmend;
    @BindView(R.id.llIdea)
    LinearLayout llIdea;
    @BindView(R.id.llUpdate)
    LinearLayout llUpdate;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.tvVersonCode)
    TextView tvVersonCode;
    @BindView(R.id.llLought)
    LinearLayout llLought;
    @BindView(R.id.llYinsi)
    LinearLayout llYinsi;
    @BindView(R.id.llBinding)
    LinearLayout llBinding;
    @BindView(R.id.llSite)
    LinearLayout llSite;
    @BindView(R.id.tvCacheData)
    TextView tvCacheData;
    @BindView(R.id.llClear)
    LinearLayout llClear;
    private LinearLayout ll_ll;
    /**
     * The animated panel inside the update popup; it stays null until showUpdatePopup inflates the
     * popup and assigns it.
     */
    private LinearLayout ll_sell;
    /**
     * Version code of the installed package, read in initView and compared with the server's
     * number in versionupdate.
     */
    private int verCode;
    /**
     * Recreated by each showUpdatePopup call; versionupdate and the popup's button listeners act
     * on the latest instance.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the updater started from the popup's accept button; each acceptance replaces it with a
     * new one.
     */
    private AppUpdater mAppUpdater;

    @Override
    public String getTitleName() {
        return "设置";
    }

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; calling unbind on it twice
     * throws.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_set, container, false);
        // Binding must come before initView, which sets listeners on the bound fields; until this
        // line they are all null.
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    public void initView() {
        llAgreement.setOnClickListener(this);
        llAmend.setOnClickListener(this);
        llIdea.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        llLought.setOnClickListener(this);
        llYinsi.setOnClickListener(this);
        llBinding.setOnClickListener(this);
        llSite.setOnClickListener(this);
        llClear.setOnClickListener(this);

        // Any failure while measuring the cache is only logged, leaving the label with whatever
        // text the layout gave it.
        try {
            tvCacheData.setText(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The numeric version code feeds the update comparison, while the version name is only
        // displayed with a V prefix; a failure to read the name is logged and leaves that label
        // unchanged.
        verCode = APKVersionCodeUtils.getVersionCode(getActivity());
        try {
            tvVersonCode.setText("V" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads versionName for the package named by ContextUtil through the activity's
     * PackageManager; flags 0 asks for no extra data, and an unknown package name throws
     * NameNotFoundException, which initView catches.
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = act.getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(ContextUtil.getPackageName(), 0);
        return packInfo.versionName;
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle per tap carries title and url only for the two web-page rows, and the
        // other branches ignore it. A tap on any id not listed here does nothing.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llAgreement:
                bundle.putString("title", "用户协议");
                // The agreement and privacy rows open the same WebFra and differ only in the title
                // and in the id query value, 1 or 2, appended to Url.IP.
                bundle.putString("url", Url.IP + "display/agreement?id=1");
                ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
                break;
            case R.id.llAmend:
                ActivitySwitcher.startFragment(act, AmendFra.class);
                break;
            case R.id.llBinding:
                ActivitySwitcher.startFragment(act, AmendPhoneFra.class);
                break;
            case R.id.llClear:
                // Cache is cleared only from the right-hand button; the label is then set to a
                // fixed zero rather than measured again.
                NormalDialog dialog = new NormalDialog(mContext, "您确定要清理缓存吗？", "取消", "确定", true);
                dialog.show();
                dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        ToastUtil.show("清空缓存成功！");
                        DataCleanManager.clearAllCache(mContext);
                        tvCacheData.setText("0.0KB");
                    }

                    @Override
                    public void OnLeftClick() {

                    }
                });
                break;
            case R.id.llIdea:
                ActivitySwitcher.startFragment(getActivity(), IdeaFra.class);
                break;
            case R.id.llLought:
                ActivitySwitcher.startFragment(getActivity(), LogoutFra.class);
                break;
            case R.id.llSite:
                ActivitySwitcher.startFragment(getActivity(), AddressListFra.class);
                break;
            case R.id.llUpdate:
                versionupdate();
                break;
            case R.id.llYinsi:
                bundle.putString("title", "隐私政策");
                bundle.putString("url", Url.IP + "display/agreement?id=2");
                ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
                break;
            case R.id.tvLogout:
                outlogin();
                break;
        }

    }

    private void versionupdate() {
        // The request carries no parameters; in the answer, data.num is compared as a version code
        // and data.installationPackage is used as the download url.
        Map<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(mContext, Url.versionupdate, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen was left before the answer came.
                if (getActivity() == null) return;

                // Example: with an installed verCode of 12, a num of "13" shows the popup, while
                // "12" or "11" shows the up-to-date toast. A non-numeric num makes
                // Integer.parseInt throw NumberFormatException.
                if (verCode < Integer.parseInt(resultBean.data.num)) {
                    // showUpdatePopup must run first, because it creates popupWindow and assigns
                    // ll_sell, which the next two lines use.
                    showUpdatePopup(resultBean.data.installationPackage, "发现新版本，升级后体验更顺畅", resultBean.data.discribe);
                    ll_sell.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
                    // The popup is shown at the top of the fragment's root view, offset 10 pixels
                    // down.
                    popupWindow.showAtLocation(getView(), Gravity.TOP, 0, 10);
                } else {
                    ToastUtil.show("当前已是最新版本");
                }
            }

            // This override adds no message or retry when the check fails.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    public void showUpdatePopup(final String apkurl, final String content, final String describe) {
        // Dims the whole activity window to 60% opacity while the popup is up; the dismiss
        // listener set at the end restores it.
        popupWindow = new PopupWindow(act);
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams wl = act.getWindow().getAttributes();
        wl.alpha = 0.6f;//这句就是设置窗口里控件的透明度的．０.０全透明．１.０不透明．
        act.getWindow().setAttributes(wl);
        View view = getLayoutInflater().inflate(R.layout.popup_tanchuang, null);
        view.findViewById(R.id.ll_sell_item);
        // The popup is full size, with a background drawable, focus and outside touch so a tap
        // outside closes it; with clipping off it may extend past the screen edges.
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //点击空白区域消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setClippingEnabled(false);
        //设置获取焦点
        popupWindow.setFocusable(true);
        //点击空白处弹窗自动消失
        popupWindow.setOutsideTouchable(true);
        //设置布局
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView tv_disAgree = view.findViewById(R.id.tv_disAgree);
        view.findViewById(R.id.image);
        // Declining closes the popup and stops the panel animation; the dismissal also fires the
        // dismiss listener, which restores brightness.
        tv_disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
                // The progress dialog is built here but shown only when the updater reports
                // onStart; the user cannot cancel it, so it stays up until finish, error or cancel
                // dismisses it.
                final ProgressDialog progress = new ProgressDialog(act);
                progress.setTitle(content);
                progress.setMessage(describe);
                progress.setIcon(R.mipmap.logo);
                progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progress.setIndeterminate(false);
                progress.setMax(100);
                progress.setCancelable(false);
                progress.setProgressDrawable(getResources().getDrawable(R.drawable.load_msg_progress));
                UpdateConfig config = new UpdateConfig();
                config.setUrl(apkurl);
                // The updater downloads from apkurl through OkHttpManager; the callback only
                // mirrors its state on the dialog and in toasts.
                mAppUpdater = new AppUpdater(act, config)
                        .setHttpManager(OkHttpManager.getInstance())
                        .setUpdateCallback(new UpdateCallback() {
                            @Override
                            public void onDownloading(boolean isDownloading) {
                                if (isDownloading) {
                                    ToastUtil.show("已经在下载中,请勿重复下载。");
                                }
                            }

                            @Override
                            public void onStart(String url) {
                                progress.show();
                            }

                            @Override
                            public void onProgress(long progresslog, long total, boolean isChange) {
                                if (isChange) {
                                    // Multiplying by 1.0f makes the division floating-point: 512
                                    // of 2048 gives 0.25 * 100 = 25, where long division would
                                    // give 0. Only ticks flagged isChange update the bar.
                                    int currProgress = Math.round(progresslog * 1.0f / total * 100);
                                    progress.setProgress(currProgress);
                                }
                            }

                            @Override
                            public void onFinish(File file) {
                                progress.dismiss();

                            }

                            @Override
                            public void onError(Exception e) {
                                progress.dismiss();
                                ToastUtil.show("下载失败");

                            }

                            @Override
                            public void onCancel() {
                                progress.dismiss();

                            }
                        });
                mAppUpdater.start();
            }
        });

        //添加pop窗口关闭事件，关闭窗口屏幕变亮
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    //恢复屏幕亮度
    private void lighton() {
        // Resets the window alpha to fully opaque, undoing the 0.6 set in showUpdatePopup.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = 1f;
        act.getWindow().setAttributes(lp);
    }

    //退出登录
    private void outlogin() {
        NormalDialog dialog = new NormalDialog(mContext, "退出登录", "取消", "确定", true);
        dialog.show();
        dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
            @Override
            public void OnRightClick() {
                Map<String, Object> params = new HashMap<>();
                // The logout request sends userId under the key uid.
                params.put("uid", userId);
                mOkHttpHelper.post_json(mContext, Url.outlogin, params, new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Local state is cleared only after the server accepts the logout: the
                        // push alias is reset with sequence 0 and the stored uid emptied before
                        // the login screen opens and this activity finishes.
                        JPushInterface.setAlias(mContext, 0, "");
                        SharePrefUtil.saveString(mContext, "uid", "");
                        ActivitySwitcher.startFragment(act, LoginFra.class);
                        act.finish();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            }

            @Override
            public void OnLeftClick() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and nulls every bound view field; a second unbind on the
        // same Unbinder throws.
        unbinder.unbind();
    }
}
