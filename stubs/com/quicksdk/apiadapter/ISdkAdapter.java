package com.quicksdk.apiadapter;

import android.app.Activity;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public interface ISdkAdapter {
    void init(Activity activity);

    void exit(Activity activity);

    void checkUpdate(Activity activity);

    boolean isShowExitDialog();

    String getChannelSdkVersion();

    String getSdkSubVersion();
}
