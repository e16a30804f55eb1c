/*
 * Result of the exit confirmation: cancelSuccess on 确定, cancelError on 取消.
 */
package com.tellerel.sdk.callback;

public interface Bjkyzh_CancelCallBack {
    void cancelSuccess();

    void cancelError();
}
