package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public interface IUserAdapter {
    void login(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean submitImmediately);

    UserInfo getUserInfo(Activity activity);
}
