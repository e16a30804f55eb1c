package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Stand-in for the QuickSDK host program, which loads this adapter; only what the adapters use. */
public interface IPayAdapter {
    String getPayParams();

    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

    void pay(Activity activity, String orderId, String channelOrderID, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);
}
