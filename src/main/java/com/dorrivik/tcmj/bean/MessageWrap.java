/*
 * Holds one final message string; getInstance builds a new instance on every call.
 */
package com.dorrivik.tcmj.bean;

public class MessageWrap {


    public final String   message;


    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;

    }

}
