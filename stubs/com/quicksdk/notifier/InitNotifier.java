package com.quicksdk.notifier;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
