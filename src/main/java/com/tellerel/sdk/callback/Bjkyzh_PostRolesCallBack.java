/*
 * Role-upload result: the server's message, or the network error's text.
 */
package com.tellerel.sdk.callback;

public interface Bjkyzh_PostRolesCallBack {
    void postSuccess(String msg);

    void postError(String msg);
}
