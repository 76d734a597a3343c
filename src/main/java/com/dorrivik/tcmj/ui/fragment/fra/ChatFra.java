/*
 * Hosts a one-to-one conversation from the chat kit, with the peer id and screen title taken from
 * the arguments. initView sets the panel to C2C with that id, then installs a draw listener that
 * turns any custom message whose payload parses as a DataListBean into a product card; tapping the
 * card opens DetailFra for that product. The JSON sent for a passed product has the same shape the
 * listener parses, so sending and drawing match only while both use DataListBean. ButterKnife
 * binds chatLayout before initView runs and unbinds it in onDestroyView.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * One-to-one chat with the user whose id is passed in. If a product is passed along, it is sent as
 * a custom message when the view is first built.
 */
public class ChatFra extends TitleFragment {

    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;
    Unbinder unbinder;
    private String id, title;
    /**
     * The initializer is replaced in initView by the "sendData" argument, which is null when no
     * product was passed.
     */
    private DataListBean sendData = new DataListBean();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_chat, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {

        id = getArguments().getString("id");
        title = getArguments().getString("title");
        sendData = (DataListBean) getArguments().getSerializable("sendData");
        // The title goes into the activity's own title bar, because the kit's title bar is hidden.
        act.titleTv.setText(title);
        chatLayout.initDefault();

        // 单聊面板的默认 UI 和交互初始化
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);// 单聊

        chatInfo.setId(id);// 这里传入的 id 为聊天对象的 userID

        chatLayout.setChatInfo(chatInfo);// 加载面板数据
        chatLayout.getTitleBar().setVisibility(View.GONE);// 不显示标题栏

        // The product card is sent once: taken out of the arguments, a recreated view does not
        // send it again.
        if (sendData != null) {
            // The bean is serialised with Gson, and onDraw parses the same JSON back, so its icon,
            // goodsName, goodsMoney and goodsId fields drive the card.
            MessageInfo info = MessageInfoUtil.buildCustomMessage(new Gson().toJson(sendData));
            chatLayout.sendMessage(info, false);
            getArguments().remove("sendData");
        }

        chatLayout.getMessageLayout().setOnCustomMessageDrawListener(new IOnCustomMessageDrawListener() {
            @Override
            public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
                // Messages other than custom ones get no card added here.
                if (info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    return;
                }
                V2TIMCustomElem elem = info.getTimMessage().getCustomElem();
                try {
                    // The payload bytes are decoded with the platform default charset. Gson
                    // returns null for an empty payload and a malformed one throws into the empty
                    // catch, so in either case the message gets no card.
                    DataListBean data = new Gson().fromJson(new String(elem.getData()), DataListBean.class);
                    if (data != null) {
                        View vs = LayoutInflater.from(getContext()).inflate(R.layout.shoudao_sahngpin_layout, null, false);
                        parent.addMessageContentView(vs);
                        TextView text = vs.findViewById(R.id.tvNamg);
                        TextView tvPrice = vs.findViewById(R.id.tvOldPrice);
                        RoundedImageView riIcon = vs.findViewById(R.id.riIcon);
                        Glide.with(getContext())
                                .applyDefaultRequestOptions(new RequestOptions()
                                        .error(R.mipmap.imageerror)
                                        .placeholder(R.mipmap.imageerror))
                                .load(data.icon)
                                .into(riIcon);
                        text.setText(data.goodsName);
                        // goodsMoney is shown after a yuan sign as it stands, so "12.5" reads
                        // "¥12.5".
                        tvPrice.setText("¥" + data.goodsMoney);
                        vs.findViewById(R.id.line).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The product id goes under "productid", the same key
                                // ClassIfyItemFra uses to open DetailFra.
                                bundle.putString("productid", data.goodsId);
                                ActivitySwitcher.startFragment(getActivity(), DetailFra.class, bundle);

                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });

        MessageLayout messageLayout = chatLayout.getMessageLayout();
        messageLayout.setAvatar(R.mipmap.touxiang); // 统一设置头像
        messageLayout.setAvatarRadius(90);
        // Sent and received bubbles share one white rounded drawable.
        messageLayout.setRightBubble(act.getResources().getDrawable(R.drawable.bg_rect_white_5dp));
        messageLayout.setLeftBubble(act.getResources().getDrawable(R.drawable.bg_rect_white_5dp));

        InputLayout inputLayout = chatLayout.getInputLayout();
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets chatLayout to null and throws if done twice, so it must run once for each
        // onCreateView.
        unbinder.unbind();
    }
}
