package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
