/*
 * Pay outcomes from Bjkyzh_PayActivity; every method except payError receives the order ID.
 */
package com.tellerel.sdk.callback;

public interface Bjkyzh_PayResultCallBack {
    void paySuccess(String orderID);

    void payError(String error);

    void payNotConfigured(String orderID);

    void payNoOldId(String orderID);

    void payCancel(String orderID);
}
