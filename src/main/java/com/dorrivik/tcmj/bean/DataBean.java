/*
 * Holds one chat message as String fields, plus paging counts and a dataList of DataListBean rows;
 * SocketBean carries it as its data payload.
 */
package com.dorrivik.tcmj.bean;

import java.util.List;

public class DataBean {
    public String msgType;
    public String chatDate;
    public String extras;
    public String id;
    public String from;
    public String to;
    public String fromId;
    public String toId;
    public String chatType;
    public String createTime;
    public String content;
    public String selfAvatar;
    public String unreadCount;
    public String totalPage;
    public String totalCount;

    public List<DataListBean> dataList;
}
