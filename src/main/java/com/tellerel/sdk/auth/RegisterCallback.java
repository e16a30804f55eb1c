/*
 * Handles the reply to a small-account registration. On success it saves the uid and username to
 * preferences and the account and password to the local account database, then tells the listener.
 * Other known codes show the server's data text as a toast.
 */
package com.tellerel.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellerel.sdk.bean.AccountNumber;
import com.tellerel.sdk.constants.UrlConstants;
import com.tellerel.sdk.db.AccountDBDao;
import com.tellerel.sdk.listener.Bjkyzh_AccountInitializationListener;
import com.tellerel.sdk.util.JsonUtil;
import com.tellerel.sdk.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

final class RegisterCallback extends StringCallback {

    final Bjkyzh_AccountInitializationListener listener;
    final Context context;
    final String account;
    final String password;

    RegisterCallback(Context context, Bjkyzh_AccountInitializationListener listener, String account, String password) {
        this.context = context;
        this.listener = listener;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResponse(String response, int id) {
        Map<String, Object> map = JsonUtil.parseJsonObject(response);
        String code = (String) map.get("code");
        String message = (String) map.get("message");
        String data = (String) map.get("data");
        AccountDBDao dbDao = new AccountDBDao(context);
        // The database is opened for every reply, whatever its code.
        dbDao.openDataBase();
        if ("1".equals(code)) {
            Map<String, Object> map2 = JsonUtil.parseJsonObject(data);
            String uid = (String) map2.get("uid");
            String username = (String) map2.get("username");
            // RegisterRequest.register sets these preferences before posting, so they exist when
            // the reply arrives.
            SharedPreferences.Editor e = RegisterRequest.sharedPreferences.edit();// 获取编辑器
            e.remove(UrlConstants.UID_KEY);
            e.remove(UrlConstants.USERNAME_KEY);
            e.putString(UrlConstants.UID_KEY, uid);
            e.putString(UrlConstants.USERNAME_KEY, username);
            AccountNumber acc = new AccountNumber(account, password,  uid);
            // The stored account is keyed by the uid the server returned.
            dbDao.saveAccount(uid, acc);
            e.commit();
            listener.Success(uid, username);
        } else if ("0".equals(code)) {
            ToastUtil.showShort(context, data);
            listener.Error(message);
        } else if ("2".equals(code) || "3".equals(code) || "4".equals(code)) {
            ToastUtil.showShort(context, data);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtil.showShort(context, "请检查网络！");
        // The listener gets the exception's message, which may be null.
        listener.Error(e.getMessage());
    }
}
