/*
 * Holds one saved account and never changes; AccountDBDao.saveAccount reads its name and password
 * and takes the uid as a separate argument for the row key.
 */
package com.tellerel.sdk.bean;

/**
 * An account kept on this device: its name, password and uid.
 */
public class AccountNumber {
    private final String account;
    private final String password;
    private final String uid;

    public AccountNumber(String account, String password, String uid) {
        this.account = account;
        this.password = password;
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
