/*
 * Drives the message-centre activity under Robolectric against the backend inherited from
 * OrderTestBase. It checks the unread line and count, the two entries that each open a
 * NaviActivity, marking every notice read, and a product chat that is listed, opened and deleted
 * from the conversation layout. Every test starts after the @Before step has emptied the IM
 * message store and builds the screen through screen(). Views are then read by id, and text checks
 * poll with a 5000 ms limit because the screen can change after setup returns.
 */
package com.dorrivik.tcmj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.ui.fragment.fra.ChatFra;
import com.dorrivik.tcmj.ui.fragment.fra.MessageFra;
import com.dorrivik.tcmj.ui.fragment.fra.OrderTestBase;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The message centre, opened by its Intent as HomeMineFra's message views open it. */
public class MessageActivityTest extends OrderTestBase {

    /**
     * Deletes every peer the message manager holds, so a conversation left by another test cannot
     * appear as an extra row; productChatIsListedOpensAndIsDeleted counts rows exactly.
     */
    @Before
    public void noConversations() {
        V2TIMMessageManager store = V2TIMManager.getMessageManager();
        for (String peer : store.getPeers()) store.deleteConversation(peer);
    }

    /**
     * setup() takes the activity through create, start and resume with an explicit Intent; idle
     * then runs the main-looper work posted meanwhile, so callers read views only after it has
     * run.
     */
    private static ActivityController<MessageActivity> screen() {
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class, new Intent(app(), MessageActivity.class)).setup();
        idle();
        return c;
    }

    /**
     * Polls up to 5000 ms until the tvWiedu text equals the given string; contentEquals compares
     * against a CharSequence, so styled text also matches. It returns false on timeout, and the
     * callers assert on that.
     */
    private static boolean line(Activity a, String text) throws InterruptedException {
        return waitUntil(() -> text.contentEquals(((TextView) a.findViewById(R.id.tvWiedu)).getText()), 5000);
    }

    private static TextView count(Activity a) {
        return a.findViewById(R.id.tvOrderCount);
    }

    @Test
    public void unreadLineAndCountShowOnResume() throws Exception {
        // The order is shipped before the screen is built, so the unread state is already there on
        // the first resume.
        backend.shipOrder(order(true));
        ActivityController<MessageActivity> c = screen();
        assertTrue(line(c.get(), "有未读新消息"));
        assertEquals("2", count(c.get()).getText().toString());
        assertEquals(View.VISIBLE, count(c.get()).getVisibility());

        // Marks the user's pushes read on the backend directly, not through the screen; the pause
        // and resume that follow show that onResume loads the state again rather than keeping the
        // first answer.
        post("user/push-read", "uid", backend.account(PHONE).get("uid").getAsString());
        c.pause().resume();
        assertTrue(line(c.get(), "暂无未读新消息"));
        assertEquals(View.GONE, count(c.get()).getVisibility());
    }

    @Test
    public void systemMessagesEntryOpensTheList() throws Exception {
        MessageActivity a = screen().get();
        click(a.findViewById(R.id.llmessage));
        NaviActivity list = open(waitForStart(a, 5000));
        assertTrue(fragment(list) instanceof MessageFra);
        assertEquals("系统消息", list.titleTv.getText().toString());
    }

    @Test
    public void markAllReadReadsEveryNotice() throws Exception {
        String uid = loggedIn();
        backend.shipOrder(order(true));
        MessageActivity a = screen().get();
        assertTrue(line(a, "有未读新消息"));
        click(a.findViewById(R.id.tvKeFu));
        assertTrue(line(a, "暂无未读新消息"));
        assertEquals(View.GONE, count(a).getVisibility());
        // Every notice stored for the user must carry isRead "1" after the tvKeFu tap, not only
        // the ones the screen counted.
        for (JsonObject n : backend.notices(uid)) assertEquals("1", n.get("isRead").getAsString());
    }

    @Test
    public void serviceChatOpensWithTheServiceId() throws Exception {
        MessageActivity a = screen().get();
        click(a.findViewById(R.id.imKefu));
        NaviActivity chat = open(waitForStart(a, 5000));
        ChatFra f = fragment(chat);
        // The service entry hands ChatFra the fixed account "kefu01" as its "id" argument.
        assertEquals("kefu01", f.getArguments().getString("id"));
        assertEquals("在线客服", chat.titleTv.getText().toString());
    }

    @Test
    public void productChatIsListedOpensAndIsDeleted() throws Exception {
        loggedIn();
        DataListBean goods = new DataListBean();
        goods.goodsId = "g1";
        goods.goodsName = "实木地板";
        goods.goodsMoney = "89.00";
        Bundle bundle = new Bundle();
        bundle.putString("id", "seller1");
        bundle.putString("title", "客服");
        bundle.putSerializable("sendData", goods);
        // recreate() rebuilds the chat screen with the same bundle; the count of exactly one
        // message for "seller1" below shows the goods card passed as sendData is sent only on
        // first creation.
        controller(ChatFra.class, bundle).recreate(); // the card is sent once, not again with the new view
        assertEquals(1, V2TIMManager.getMessageManager().getMessages("seller1").size());

        MessageActivity a = screen().get();
        // The conversation list's first child is the ViewGroup that holds one view per
        // conversation.
        ViewGroup rows = (ViewGroup) ((ConversationLayout) a.findViewById(R.id.conversation_layout)).getConversationList().getChildAt(0);
        assertEquals(1, rows.getChildCount());
        // texts() joins the row's texts, and the row must begin with the peer id followed by the
        // separator.
        assertTrue(texts(rows).startsWith("seller1|"));
        click(rows.getChildAt(0));
        NaviActivity chat = open(waitForStart(a, 5000));
        assertEquals("seller1", ((ChatFra) fragment(chat)).getArguments().getString("id"));

        // The long click brings up the delete confirmation. idle lets it show before confirm()
        // accepts it, after which both the row and the store's peer are gone.
        rows.getChildAt(0).performLongClick();
        idle();
        confirm("确定删除会话？");
        assertEquals(0, rows.getChildCount());
        assertTrue(V2TIMManager.getMessageManager().getPeers().isEmpty());
    }
}
