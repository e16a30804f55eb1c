/*
 * Login result: uid and session ID on success, or a message.
 */
package com.tellerel.sdk.listener;

public interface SetLoginListener {
    void setLoginSuccess(String uid, String sessionId);

    void setLoginError(String msg);
}
