/*
 * Shows one message read-only: its title, time and content are copied from the fragment's
 * arguments into three text views when the view is created, and no request is made.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

/**
 * 消息详情: a system message without an order, as MessageFra opens it ("title", "content",
 * "createDate").
 */
public class MessageDetailFra extends TitleFragment {

    @Override
    public String getTitleName() {
        return "消息详情";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an arguments bundle: without one, getArguments() returns null and the getString
        // calls below throw NullPointerException.
        rootView = inflater.inflate(R.layout.fra_message_detail, container, false);
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(getArguments().getString("title"));
        ((TextView) rootView.findViewById(R.id.tvTime)).setText(getArguments().getString("createDate"));
        ((TextView) rootView.findViewById(R.id.tvContent)).setText(getArguments().getString("content"));
        return rootView;
    }
}
