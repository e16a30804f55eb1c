package com.quicksdk.ex;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
