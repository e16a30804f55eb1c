package com.quicksdk.ex;

import android.util.Log;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public class ExCollector {
    public static void reportError(Throwable throwable, ExNode node) {
        Log.e("ExCollector", node + " error", throwable);
    }
}
