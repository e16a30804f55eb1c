/*
 * Sends a small-account login as a form POST carrying the small uid, appid and sign, and hands the
 * reply to LoginCallback.
 */
package com.tellerel.sdk.auth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tellerel.sdk.constants.UrlConstants;
import com.tellerel.sdk.listener.SetLoginListener;
import com.zhy.http.okhttp.OkHttpUtils;

public class LoginRequest {




    /**
     * Shared with LoginCallback, which writes the session id into it.
     */
    static SharedPreferences sharedPreferences;

    /**
     * 小号登录
     *
     */
    public static void login(Activity context, String small_uid, String appid, String sign, final SetLoginListener listener) {
        // Set before the request so the callback can find it when the reply arrives.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        OkHttpUtils.post()
                .url(UrlConstants.SMALL_ACCOUNT_LOGIN_URL)
                .addParams("small_uid",small_uid)
                .addParams("appid", appid)
                .addParams("sign",sign)
                .build()
                .execute(new LoginCallback(context, listener));
    }
}
