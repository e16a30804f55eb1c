/*
 * Outcome of the floating view's deregister click, with a message.
 */
package com.tellerel.sdk.listener;

public interface Bjkyzh_CancellationCallBack {
    void cancellation(String msg);

    void cancellationError(String msg);
}
