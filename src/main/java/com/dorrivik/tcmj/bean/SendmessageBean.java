/*
 * Holds an outgoing chat message request with sender, receiver, content, type, extras and a pageNo
 * string.
 */
package com.dorrivik.tcmj.bean;

public class SendmessageBean {
    public String userId;
    public String type;
    public String from;
    public String fromUserId;
    public String to;
    public String content;
    public String msgType;
    public String extras;
    public String pageNo;
}
