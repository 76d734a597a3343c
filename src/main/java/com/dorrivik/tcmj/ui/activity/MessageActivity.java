package com.dorrivik.tcmj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.OkHttpHelper;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.fra.ChatFra;
import com.dorrivik.tcmj.ui.fragment.fra.MessageFra;
import com.dorrivik.tcmj.utils.AppUtils;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.view.NormalDialog;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MessageActivity extends BaseFragAct {
    private ConversationLayout conversationLayout;


    private TextView tvKeFu;

    private TextView tvWiedu;
    private ImageView imFinish;
    private LinearLayout llmessage;
    private ImageView imKefu;
    private TextView tvOrderCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        setContentView(R.layout.activity_message);
        initView();


    }

    public void initView() {
        tvKeFu = findViewById(R.id.tvKeFu);

        imFinish = findViewById(R.id.imFinish);
        tvWiedu = findViewById(R.id.tvWiedu);
        conversationLayout = findViewById(R.id.conversation_layout);
        llmessage = findViewById(R.id.llmessage);
        imKefu = findViewById(R.id.imKefu);
        tvOrderCount = findViewById(R.id.tvOrderCount);

        llmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySwitcher.startFragment(MessageActivity.this, MessageFra.class);
            }
        });

        tvKeFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pushread();
                List<TIMConversation> timConversations = TIMManager.getInstance().getConversationList();
                for (int i = 0; i < timConversations.size(); i++) {
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(timConversations.get(i).getPeer(), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Log.e("TAG", "onSuccess: ");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.e("TAG", "onError: " + desc);
                        }
                    });
                }
                TIMManager.getInstance().getConversationList();

            }
        });


        imFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        imKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceid();
            }
        });
        conversationLayout.initDefault();

        TitleBarLayout mTitleBacr = conversationLayout.findViewById(R.id.conversation_title);
        mTitleBacr.setVisibility(View.GONE);

        // 自定义会话adapter（比如头像，昵称等）
        customizeConversation(conversationLayout);

        imKefu.setVisibility(AppUtils.isKefuShow() ? View.VISIBLE : View.GONE);
        conversationLayout.setVisibility(AppUtils.isKefuShow() ? View.VISIBLE : View.GONE);

    }

    /**
     * 自定义会话UI和回调
     *
     * @param conversationLayout
     */
    public void customizeConversation(ConversationLayout conversationLayout) {



        ConversationListLayout listLayout = conversationLayout.getConversationList();
        // 未读消息计数的小红点显示
        listLayout.disableItemUnreadDot(false);

        //设置会话列表头像圆角
        listLayout.setItemAvatarRadius(90);

        // 设置点击事件
        listLayout.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                Bundle bundle = new Bundle();
                bundle.putString("id", messageInfo.getId());
                bundle.putString("title", messageInfo.getTitle());
                ActivitySwitcher.startFragment(MessageActivity.this, ChatFra.class, bundle);
            }
        });
        // 长按事件
        listLayout.setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, final int position, final ConversationInfo messageInfo) {
                NormalDialog normalDialog = new NormalDialog(MessageActivity.this, "确定删除会话？", "取消", "确定", true);
                normalDialog.show();
                normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        conversationLayout.deleteConversation(position, messageInfo);
                    }

                    @Override
                    public void OnLeftClick() {
                    }
                });

            }
        });
    }


    private void serviceid() {
        HashMap<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().post_json(this, Url.serviceid, params, new BaseCallback<ResultBean>() {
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
            public void onSuccess(Response response, ResultBean result) {

                Bundle bundle = new Bundle();
                bundle.putString("id", result.data.id);
                bundle.putString("title", "在线客服");
                ActivitySwitcher.startFragment(MessageActivity.this, ChatFra.class, bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 用户阅读通知
     */
    private void pushread() {
        Map<String, Object> data = new HashMap<>();

        data.put("uid", SharePrefUtil.getString(this, "uid", null));


        OkHttpHelper.getInstance().post_json(this, Url.pushread, data, new BaseCallback<ResultBean>() {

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
                isread();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //是否有未读通知
    private void isread() {
        Map<String, Object> data = new HashMap<>();

        data.put("uid", SharePrefUtil.getString(this, "uid", null));


        OkHttpHelper.getInstance().post_json(this, Url.isread, data, new BaseCallback<ResultBean>() {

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
                if (resultBean.data.isRead.equals("0")) {
                    tvWiedu.setText("有未读新消息");
                    tvOrderCount.setText(resultBean.data.count);
                    tvOrderCount.setVisibility(View.VISIBLE);
                } else {
                    tvWiedu.setText("暂无未读新消息");
                    tvOrderCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        TIMManager.getInstance().getConversationList();

        isread();
    }


}
