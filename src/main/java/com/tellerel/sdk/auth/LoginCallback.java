/*
 * Handles the reply to a small-account login. The JSON code field picks the path, and both the
 * caller's listener and the SDK-wide login listener from Bjkyzh_InitSdk are told the result.
 */
package com.tellerel.sdk.auth;

import android.app.Activity;
import android.content.SharedPreferences;

import com.tellerel.sdk.constants.UrlConstants;
import com.tellerel.sdk.core.Bjkyzh_InitSdk;
import com.tellerel.sdk.listener.SetLoginListener;
import com.tellerel.sdk.util.JsonUtil;
import com.tellerel.sdk.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

final class LoginCallback extends StringCallback {

    final SetLoginListener listener;
    final Activity activity;

    LoginCallback(Activity activity, SetLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response, int id) {
        Map<String, Object> map = JsonUtil.parseJsonObject(response);
        String code = (String) map.get("code");
        // Code 0 is a refusal that carries a message; any code other than 0 or 1 notifies no one.
        if ("0".equals(code)) {
            String message = (String) map.get("message");
            listener.setLoginError(message);
            Bjkyzh_InitSdk.getInstance().getmLoginListener().setLoginError(message);

        } else if ("1".equals(code)) {
            // The data field holds a second JSON document as a string, so it is parsed again.
            Map<String, Object> map2 = JsonUtil.parseJsonObject((String) map.get("data"));
            String sessionid = (String) map2.get("sessionid");
            String uid = (String) map2.get("uid");
            // Relies on LoginRequest.login having set sharedPreferences before it sent the
            // request. commit writes synchronously, before either listener runs.
            SharedPreferences.Editor e = LoginRequest.sharedPreferences.edit();// 获取编辑器
            e.remove(UrlConstants.SESSION_ID_KEY);
            e.putString(UrlConstants.SESSION_ID_KEY, sessionid);
            e.commit();
            Bjkyzh_InitSdk.getInstance().getmLoginListener().setLoginSuccess(uid, sessionid);
            listener.setLoginSuccess(uid, sessionid);

        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network failure only shows a toast, and neither listener is called.
        ToastUtil.showShort(activity, "联网失败");
    }
}
