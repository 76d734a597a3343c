/*
 * Serializable reply to a goods review, with author, text and creation date.
 */
package com.dorrivik.tcmj.bean;

import java.io.Serializable;

public class TmGoodsAppraisesReplyList implements Serializable {

    public String id;
    public String userId;
    public String userName;
    public String content;
    public String createDate;
}
