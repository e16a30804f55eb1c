/*
 * Result of registering, or finding, an account by name and password.
 */
package com.tellerel.sdk.listener;

public interface Bjkyzh_AccountInitializationListener {
    void Success(String uid, String username);

    void Error(String msg);
}
