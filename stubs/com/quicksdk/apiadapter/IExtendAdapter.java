package com.quicksdk.apiadapter;

import android.app.Activity;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public interface IExtendAdapter {
    String callFunction(Activity activity, int functionCode);

    boolean isFunctionSupported(int functionCode);
}
