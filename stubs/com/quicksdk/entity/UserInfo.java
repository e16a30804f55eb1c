package com.quicksdk.entity;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public class UserInfo {
    private String UID;
    private String userName;
    private String token;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
