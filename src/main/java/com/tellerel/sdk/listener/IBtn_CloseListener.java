/*
 * Called when the login dialog's 关闭 button closes it.
 */
package com.tellerel.sdk.listener;

public interface IBtn_CloseListener {
    void dialogDis(String msg);
}
