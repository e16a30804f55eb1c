package com.quicksdk.notifier;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
