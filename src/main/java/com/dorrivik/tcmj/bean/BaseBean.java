package com.dorrivik.tcmj.bean;

import java.io.Serializable;

/**
 * The answer envelope of every request: result "0" is success, resultNote says why.
 */
public class BaseBean implements Serializable {
    public String result;
    public String resultNote;

    public String getResult() {
        return result;
    }

    public String getResultNote() {
        return resultNote;
    }
}
