/*
 * Pairs a command string with a DataBean payload.
 */
package com.dorrivik.tcmj.bean;

public class SocketBean {
    public String command;
    public DataBean data;
}
