/*
 * Fills the account tab from two server calls each time it resumes: info() loads the profile,
 * balance and counters and hands them to show(), while isread() sets the unread badge. Logged out,
 * show() gets an empty Data, so each field falls back to its placeholder text. Clicks from the
 * views registered in initView() all go through one onClick(). It first checks the saved "uid",
 * then routes each view to its screen, passing the balance and password flags that the last info()
 * reply stored. The customer-service entry needs one more request, serviceid(), to get the chat id
 * before ChatFra can open.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.activity.MessageActivity;
import com.dorrivik.tcmj.ui.fragment.CachableFrg;
import com.dorrivik.tcmj.ui.fragment.fra.AttractFra;
import com.dorrivik.tcmj.ui.fragment.fra.BuildFra;
import com.dorrivik.tcmj.ui.fragment.fra.ChatFra;
import com.dorrivik.tcmj.ui.fragment.fra.DiscountsFra;
import com.dorrivik.tcmj.ui.fragment.fra.NameFra;
import com.dorrivik.tcmj.ui.fragment.fra.OrderFra;
import com.dorrivik.tcmj.ui.fragment.fra.OrderListFra;
import com.dorrivik.tcmj.ui.fragment.fra.PaySetFra;
import com.dorrivik.tcmj.ui.fragment.fra.QualityFra;
import com.dorrivik.tcmj.ui.fragment.fra.RechargeFra;
import com.dorrivik.tcmj.ui.fragment.fra.SetFra;
import com.dorrivik.tcmj.ui.fragment.fra.TixianFra;
import com.dorrivik.tcmj.ui.fragment.fra.Tuikuan;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的 tab: the logged-in user's data (user/info), loaded again each time the tab shows, and the
 * entries to the account's screens. Logged out, every entry asks for login.
 */
public class HomeMineFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.imMessage)
    ImageView imMessage;
    @BindView(R.id.tvMineCartCount)
    TextView tvMineCartCount;
    @BindView(R.id.rlMessage)
    RelativeLayout rlMessage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDaili)
    TextView tvDaili;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.tvYue)
    TextView tvYue;
    @BindView(R.id.tvChongzhi)
    TextView tvChongzhi;
    @BindView(R.id.llYue)
    LinearLayout llYue;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.llDaifukuan)
    LinearLayout llDaifukuan;
    @BindView(R.id.llDaifahuo)
    LinearLayout llDaifahuo;
    @BindView(R.id.llDaishouhuo)
    LinearLayout llDaishouhuo;
    @BindView(R.id.llDaipingjia)
    LinearLayout llDaipingjia;
    @BindView(R.id.llTuikuan)
    LinearLayout llTuikuan;
    @BindView(R.id.llattract)
    LinearLayout llattract;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;
    @BindView(R.id.llYouhuiquan)
    LinearLayout llYouhuiquan;
    @BindView(R.id.llAuth)
    LinearLayout llAuth;
    @BindView(R.id.llPaySet)
    LinearLayout llPaySet;
    @BindView(R.id.llSet)
    LinearLayout llSet;
    @BindView(R.id.llSetUp)
    LinearLayout llSetUp;
    @BindView(R.id.llEnter)
    LinearLayout llEnter;
    @BindView(R.id.llAcceptance)
    LinearLayout llAcceptance;
    @BindView(R.id.llBaozhang)
    LinearLayout llBaozhang;
    @BindView(R.id.llShezhi)
    LinearLayout llShezhi;
    @BindView(R.id.llSupport)
    LinearLayout llSupport;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.llKefu)
    LinearLayout llKefu;
    @BindView(R.id.tvTiXian)
    TextView tvTiXian;
    @BindView(R.id.tvDaifukaun)
    TextView tvDaifukaun;
    @BindView(R.id.tvDaifahuo)
    TextView tvDaifahuo;
    @BindView(R.id.tvDaiShouhuo)
    TextView tvDaiShouhuo;
    @BindView(R.id.tvPingjia)
    TextView tvPingjia;
    @BindView(R.id.tvShou)
    TextView tvShou;
    @BindView(R.id.tvDianState)
    TextView tvDianState;
    @BindView(R.id.tvshigongstate)
    TextView tvshigongstate;
    /** The balance and pay-password flags as last loaded; TixianFra and PaySetFra get them. */
    private String yue = "0.00", hasPayPassword = "0", hasDesignPassword = "0";

    @Override
    protected int rootLayout() {
        return R.layout.fra_home_mine;
    }

    @Override
    protected void initView() {
        // Only the views in this array get the shared listener; llCollect, llAuth, llEnter and
        // llYue are bound but not registered, so a new entry needs both a place here and a case in
        // onClick().
        for (View v : new View[]{imMessage, rlMessage, llUser, tvChongzhi, tvTiXian, tvAll, llDaifukuan, llDaifahuo, llDaishouhuo, llDaipingjia, llTuikuan, llattract, llYouhuiquan, llPaySet, llSet, llSetUp, llShezhi, llKefu, llSupport, llAcceptance, llBaozhang}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // userId comes from the superclass; when it is empty there is no session, so no request is
        // sent and the tab is reset to its logged-out look.
        if (StringUtil.isEmpty(userId)) {
            // An empty Data makes show() use its fallbacks (未登录, no ID, 0.00) wherever a field is
            // null or empty; the badge is hidden separately because show() never touches it.
            show(new ResultBean.Data());
            tvMineCartCount.setVisibility(View.GONE);
        } else {
            // Both requests run on every resume, so the balance, counters and badge pick up
            // changes made on other screens once the user comes back.
            info();
            isread();
        }
    }

    @Override
    public void onClick(View view) {
        // The login check reads the saved "uid" rather than userId, and it runs before any branch,
        // so a logged-out tap on any registered view only shows a toast and opens LoginFra.
        if (StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "uid", ""))) {
            ToastUtil.show("请先登录");
            ActivitySwitcher.startFragment(getActivity(), LoginFra.class);
            return;
        }
        // One Bundle serves all branches; only the branches that pass arguments fill it, and the
        // rest ignore it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imMessage:
            case R.id.rlMessage:
                ActivitySwitcher.start(getActivity(), MessageActivity.class);
                break;
            case R.id.llUser:
                ActivitySwitcher.startFragment(getActivity(), NameFra.class);
                break;
            case R.id.tvChongzhi:
                ActivitySwitcher.startFragment(getActivity(), RechargeFra.class);
                break;
            case R.id.tvTiXian:
                // yue and the two flags hold what the last successful info() stored, or "0.00",
                // "0" and "0" if no reply has come yet.
                bundle.putString("yue", yue);
                bundle.putString("hasPayPassword", hasPayPassword);
                bundle.putString("hasDesignPassword", hasDesignPassword);
                ActivitySwitcher.startFragment(getActivity(), TixianFra.class, bundle);
                break;
            // All five order entries land here; indexOf() on the list below gives the page as a
            // decimal string, so a tap on llDaishouhuo sends state "3".
            case R.id.tv_all:
            case R.id.llDaifukuan:
            case R.id.llDaifahuo:
            case R.id.llDaishouhuo:
            case R.id.llDaipingjia:
                // OrderFra opens on the page of that position: 全部, 待付款, 待发货, 待收货, 待评价.
                bundle.putString("state", "" + Arrays.asList(tvAll, llDaifukuan, llDaifahuo, llDaishouhuo, llDaipingjia).indexOf(view));
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
                break;
            case R.id.llTuikuan:
                ActivitySwitcher.startFragment(getActivity(), Tuikuan.class);
                break;
            case R.id.llattract:
                ActivitySwitcher.startFragment(getActivity(), AttractFra.class);
                break;
            case R.id.llYouhuiquan:
                ActivitySwitcher.startFragment(getActivity(), DiscountsFra.class);
                break;
            case R.id.llPaySet:
                bundle.putString("hasPayPassword", hasPayPassword);
                bundle.putString("hasDesignPassword", hasDesignPassword);
                ActivitySwitcher.startFragment(getActivity(), PaySetFra.class, bundle);
                break;
            case R.id.llSet:
            case R.id.llSetUp:
            case R.id.llShezhi:
                ActivitySwitcher.startFragment(getActivity(), SetFra.class);
                break;
            case R.id.llKefu:
                // No screen opens yet: serviceid() first asks the server for the service account's
                // id and starts ChatFra in its success callback.
                serviceid();
                break;
            case R.id.llSupport:
                // OrderListFra is opened with the "service" flag set; this is the only branch here
                // that passes it.
                bundle.putBoolean("service", true);
                ActivitySwitcher.startFragment(getActivity(), OrderListFra.class, bundle);
                break;
            case R.id.llAcceptance:
                ActivitySwitcher.startFragment(getActivity(), QualityFra.class);
                break;
            case R.id.llBaozhang:
                ActivitySwitcher.startFragment(getActivity(), BuildFra.class);
                break;
        }
    }

    /** Shows the user's data; an empty Data is the logged-out tab. */
    private void show(ResultBean.Data d) {
        // A null icon gives Glide a null model, which leaves the touxiang placeholder showing, so
        // the logged-out tab still has an avatar.
        Glide.with(riIcon).load(d.icon == null ? null : d.icon.toString())
                .apply(RequestOptions.placeholderOf(R.mipmap.touxiang)).into(riIcon);
        tvName.setText(StringUtil.isEmpty(d.name) ? "未登录" : d.name);
        tvId.setText(StringUtil.isEmpty(d.idShow) ? "" : "ID：" + d.idShow);
        tvLabel.setText(d.label);
        tvYue.setText(StringUtil.isEmpty(d.balance) ? "0.00" : d.balance);
        // c1 to c5 fill the five counters from tvDaifukaun to tvShou in order; a TextView shows
        // nothing for null, so a missing counter is blank, not 0.
        tvDaifukaun.setText(d.c1);
        tvDaifahuo.setText(d.c2);
        tvDaiShouhuo.setText(d.c3);
        tvPingjia.setText(d.c4);
        tvShou.setText(d.c5);
        tvshigongstate.setText(state(d.enterWorkStatus));
    }

    /** An application's status as text ("0" under review, "1" approved, "2" refused). */
    private static String state(String s) {
        // Any other non-null value, such as "3" or "", reads 未申请, while null gives an empty label,
        // which is what the logged-out tab shows.
        return "0".equals(s) ? "审核中" : "1".equals(s) ? "已通过" : "2".equals(s) ? "未通过" : s == null ? "" : "未申请";
    }

    private void info() {
        // The context is captured when the request is sent, and the callback saves preferences
        // with that same context.
        final Context context = getContext();
        Map<String, Object> params = new HashMap<>();
        // This endpoint takes the session as "sid", while isread() sends the same userId under
        // "uid".
        params.put("sid", userId);
        mOkHttpHelper.post_json(context, Url.info, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Any result other than "0" is dropped without a message, and so is a reply that
                // arrives after the fragment has left its activity, when the bound views can no
                // longer be used.
                if (!"0".equals(resultBean.result) || !isAdded()) {
                    return;
                }
                ResultBean.Data d = resultBean.data;
                // ZhuangxiuFra and JichuZhuangxiuFra show where their forms are sent.
                SharePrefUtil.saveString(context, "mail1", d.mail1);
                SharePrefUtil.saveString(context, "mail2", d.mail2);
                // These are stored before show() so that a later click passes this reply's values;
                // a failed or rejected request keeps the previous ones.
                yue = d.balance;
                hasPayPassword = d.hasPayPassword;
                hasDesignPassword = d.hasDesignPassword;
                show(d);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /** The service account's chat, as MessageActivity opens it. */
    private void serviceid() {
        final Context context = getContext();
        // No parameters are sent; on error nothing happens, so the tap has no visible effect.
        mOkHttpHelper.post_json(context, Url.serviceid, new HashMap<String, Object>(), new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                Bundle bundle = new Bundle();
                // ChatFra gets the returned id and a fixed 在线客服 title, and it is started from the
                // captured context.
                bundle.putString("id", result.data.id);
                bundle.putString("title", "在线客服");
                ActivitySwitcher.startFragment(context, ChatFra.class, bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /** The unread-message badge on the message icon, as MessageActivity shows it. */
    private void isread() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.isread, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The count text is set whenever the call succeeds, but the badge is visible only
                // while isRead is "0"; any other value hides it, whatever the count.
                if ("0".equals(resultBean.result)) {
                    tvMineCartCount.setText(resultBean.data.count);
                    tvMineCartCount.setVisibility("0".equals(resultBean.data.isRead) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
