/*
 * Maps QuickSDK's user operations (login, logout, role upload and current user) onto
 * Bjkyzh_InitSdk, and relays the results to QuickSDK's login, logout and switch-account notifiers.
 * login gives the channel library three listeners. A login success builds a UserInfo and hands it
 * to Connect for the server-side login. An error or a closed dialog becomes a failure or a cancel.
 * A deregistration becomes a logout. The userInfo field is the shared state: loginSuccessed and
 * switchAccountSuccessed set it, logoutSuccessed clears it, and getUserInfo and setGameRoleInfo
 * read it.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import android.app.Activity;
import android.util.Log;

import com.tellerel.sdk.callback.Bjkyzh_PostRolesCallBack;
import com.tellerel.sdk.core.Bjkyzh_InitSdk;
import com.tellerel.sdk.listener.Bjkyzh_CancellationCallBack;
import com.tellerel.sdk.listener.IBtn_CloseListener;
import com.tellerel.sdk.listener.SetLoginListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

public class UserAdapter implements IUserAdapter {
    /**
     * Null before any login and after logoutSuccessed, so getUserInfo returns null in those
     * states.
     */
    private UserInfo userInfo = null;
    /**
     * Package-private so the anonymous listeners below can log with it.
     */
    String logTag = ActivityAdapter.logTag;

    private static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");
        try {
            String appId = AppConfig.getInstance().getConfigValue("app_id");
            String loginKey = AppConfig.getInstance().getConfigValue("login_key");
            // The same app_id and login_key config values that SdkAdapter.init logs are passed to
            // the channel library's login here.
            Bjkyzh_InitSdk.getInstance().initSDk(activity, appId, loginKey,
                    new SetLoginListener() {
                        @Override
                        public void setLoginSuccess(String SDK_userId, String sessionId) {
                            // the session id is a credential and is not written to the log
                            Log.d(logTag, "用户id=" + SDK_userId + "  sessionid=" + (sessionId == null ? null : "***"));
                            // The channel user id fills both UID and userName, and the session id
                            // becomes the token. For example, user "1001" gives a UserInfo with
                            // UID "1001" and userName "1001".
                            loginSuccessed(activity, SDK_userId, SDK_userId, sessionId);
                        }

                        @Override
                        public void setLoginError(String msg) {
                            // The channel's message goes to the String overload, which sends "" in
                            // place of null.
                            loginFailed(msg);
                        }
                    }, new IBtn_CloseListener() {

                        @Override
                        public void dialogDis(String msg) {
                            // Closing the dialog counts as a user cancel whatever msg says.
                            loginCanceled();
                        }
                    }, new Bjkyzh_CancellationCallBack() {

                        // A failed deregistration is only logged; a successful one clears userInfo
                        // and reports a logout.
                        @Override
                        public void cancellationError(String err) {
                            // 注销失败
                            Log.d(logTag, "Bjkyzh_CancellationCallBack  cancellationError===" + err);

                        }

                        // The msg is only logged. Success always ends in logoutSuccessed, which
                        // clears userInfo and notifies the logout notifier.
                        @Override
                        public void cancellation(String msg) {
                            // 注销成功
                            Log.d(logTag, "Bjkyzh_CancellationCallBack  cancellation===" + msg);
                            logoutSuccessed();
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while setting up the login. Later failures arrive
            // through setLoginError.
            ExCollector.reportError(e, ExNode.LOGIN);
            this.loginFailed(e);
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(logTag, "logout");
        try {
            // 隐藏悬浮窗
            Bjkyzh_InitSdk.hideFloatingView();
            // No channel logout is requested here. Success is reported locally right after the
            // floating view is hidden, and userInfo is cleared.
            this.logoutSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            this.logoutFailed(e);
        }
    }

    @Override
    public void setGameRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo, boolean submitImmediately) {
        Log.d(logTag, "setGameRoleInfo");
        // Role info is handed to CheckGameRoleInfo before the upload starts.
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        // 上传角色信息
        String appId = AppConfig.getInstance().getConfigValue("app_id");
        String gameName = AppConfig.getInstance().getConfigValue("game_name");
        String loginKey = AppConfig.getInstance().getConfigValue("login_key");
        // Requires a completed login, because the uid comes from userInfo. submitImmediately is
        // not consulted, and the upload result is only logged, never reported to a QuickSDK
        // notifier.
        Bjkyzh_InitSdk.getInstance().pushRoles(activity, userInfo.getUID(), gameRoleInfo.getGameRoleName(),
                gameRoleInfo.getGameRoleID(), appId, gameName, gameRoleInfo.getServerID(),
                gameRoleInfo.getGameRoleLevel(), gameRoleInfo.getServerName(), loginKey,
                new Bjkyzh_PostRolesCallBack() {

                    @Override
                    public void postError(String msg) {
                        Log.d(logTag, "上传角色信息失败," + msg);
                    }

                    @Override
                    public void postSuccess(String msg) {
                        Log.d(logTag, "上传角色信息成功");
                    }
                });
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return this.userInfo;
    }

    /**
     * Builds and stores the UserInfo before calling Connect. Success is not reported here; the
     * login notifier is passed to Connect.login instead.
     */
    public void loginSuccessed(Activity activity, String uid, String userName, String token) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        this.userInfo = userInfo;
        Log.d(logTag, "login successed");
        // 连接服务器
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    /**
     * e.getMessage() may be null here, unlike the String overload, which substitutes "".
     */
    public void loginFailed(Throwable e) {
        Log.e(logTag, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }
    }

    /**
     * Same steps as loginSuccessed, but Connect receives the switch-account notifier.
     */
    public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        this.userInfo = userInfo;
        Log.d(logTag, "switchAccount successed");
        // 连接服务器
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    public void loginFailed(String message) {
        Log.e(logTag, "login failed content：" + message);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(message == null ? "" : message, "");
        }
    }

    /**
     * Fires onCancel only when a login notifier is registered; otherwise the cancel is just
     * logged.
     */
    public void loginCanceled() {
        Log.d(logTag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    /**
     * Maps a null message to "" before notifying the switch-account notifier.
     */
    public void switchAccountFailed(String message) {
        Log.e(logTag, "switchAccount failed content：" + message);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(message == null ? "" : message, "");
        }
    }

    public void switchAccountCanceled() {
        Log.d(logTag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * userInfo is cleared before the notifier runs, so a notifier that calls getUserInfo already
     * sees null.
     */
    public void logoutSuccessed() {
        this.userInfo = null;
        Log.d(logTag, "logout successed");
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * Used when logout itself throws. userInfo stays as it was, because only logoutSuccessed
     * clears it.
     */
    public void logoutFailed(Throwable e) {
        Log.e(logTag, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
        }
    }

    /**
     * Maps a null message to "" so the logout notifier always receives a string.
     */
    public void logoutFailed(String message) {
        Log.e(logTag, "logout failed content：" + message);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(message == null ? "" : message, "");
        }
    }
}
