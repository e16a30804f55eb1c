/*
 * Posts a small-account registration carrying appid, user name, password, time and sign. The reply
 * goes to a RegisterCallback that keeps the user name and password so it can save them on success.
 */
package com.tellerel.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tellerel.sdk.constants.UrlConstants;
import com.tellerel.sdk.listener.Bjkyzh_AccountInitializationListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class RegisterRequest {

    static SharedPreferences sharedPreferences;

    public static void register(
            Context baseContext,
            String appid,
            final String user_name,
            final String password,
            Long time,
            String sign,
            final Bjkyzh_AccountInitializationListener listener) {
        // Must be set before the POST because RegisterCallback reads it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext.getApplicationContext());
        // The request goes to LOGIN_SMALL_URL. The time is sent through String.valueOf, so a null
        // Long goes out as the text null and 42 goes out as 42.
        OkHttpUtils.post()
                .url(UrlConstants.LOGIN_SMALL_URL)
                .addParams("appid", appid)
                .addParams("user_name", user_name)
                .addParams("password", password)
                .addParams("time", String.valueOf(time))
                .addParams("sign", sign)
                .build()
                .execute(new RegisterCallback(baseContext, listener, user_name, password));
       }
}
