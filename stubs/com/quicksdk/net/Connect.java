package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

/**
 * Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use.
 * The host's check of a login with its own server is a sign-in service and is not rebuilt: a user
 * with a uid and a token passes.
 */
public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (checked(userInfo)) {
            notifier.onSuccess(userInfo);
        } else {
            notifier.onFailed("登录校验失败", "");
        }
    }

    public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (checked(userInfo)) {
            notifier.onSuccess(userInfo);
        } else {
            notifier.onFailed("登录校验失败", "");
        }
    }

    private static boolean checked(UserInfo userInfo) {
        return !TextUtils.isEmpty(userInfo.getUID()) && !TextUtils.isEmpty(userInfo.getToken());
    }
}
