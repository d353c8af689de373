/*
 * Server reply envelope: code 0 means success, otherwise msg carries the error text.
 */
package com.xiaoer.common.bean;

public class ResponseInfo {
    public int what;
    public int code;
    public String msg;
    public String data;

    public boolean isOk() {
        return code == 0;
    }

    public String getErrorMsg() {
        return msg;
    }
}
