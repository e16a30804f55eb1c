package com.quicksdk.apiadapter;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    IExtendAdapter adtExtend();

    IPayAdapter adtPay();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();
}
