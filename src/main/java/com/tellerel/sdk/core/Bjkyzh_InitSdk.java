/*
 * Runs a player's session from login to exit on one kept Activity. initSDk builds the login
 * dialog. A successful register-then-login stores uid and sessionId, starts PollingService for the
 * heartbeat and shows the floating 注销 view, whose click clears the stored session. onPause and
 * onResume stop and restart the heartbeat, and destroy removes the view and drops the Activity.
 * Every request is signed by sign over its values in a fixed order with the login key last, and
 * pushRoles and startPayActivity reuse that scheme.
 */
package com.tellerel.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellerel.sdk.auth.LoginRequest;
import com.tellerel.sdk.auth.RegisterRequest;
import com.tellerel.sdk.callback.Bjkyzh_CancelCallBack;
import com.tellerel.sdk.callback.Bjkyzh_PayResultCallBack;
import com.tellerel.sdk.callback.Bjkyzh_PostRolesCallBack;
import com.tellerel.sdk.constants.UrlConstants;
import com.tellerel.sdk.listener.Bjkyzh_AccountInitializationListener;
import com.tellerel.sdk.listener.Bjkyzh_CancellationCallBack;
import com.tellerel.sdk.listener.IBtn_CloseListener;
import com.tellerel.sdk.listener.SetLoginListener;
import com.tellerel.sdk.services.PollingService;
import com.tellerel.sdk.services.PollingState;
import com.tellerel.sdk.ui.Bjkyzh_PayActivity;
import com.tellerel.sdk.util.JsonUtil;
import com.tellerel.sdk.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Call;

/**
 * The SDK's core: the login dialog, the heartbeat, the floating view, role upload, the pay screen
 * and the exit dialog, all on the activity kept by initSDKDemo or initSDk.
 */
public class Bjkyzh_InitSdk {
    private static final String TAG = "Bjkyzh_InitSdk";
    /**
     * Created eagerly and shared by every caller, so there is only one set of listeners and
     * session fields.
     */
    private static final Bjkyzh_InitSdk instance = new Bjkyzh_InitSdk();
    /**
     * Static because showFloatingView is static; initSDKDemo or initSDk sets it, destroy clears
     * it, and every view and service call goes through it.
     */
    private static Activity mActivity;
    /**
     * Built once and then reused across show and hide; destroy removes and nulls it, so the next
     * show builds one for the current Activity.
     */
    private static TextView floatingView;

    private SetLoginListener mLoginListener;
    private IBtn_CloseListener mCloseListener;
    private Bjkyzh_CancellationCallBack mCancellationCallBack;
    /**
     * Used by startPayActivity for signing; pushRoles takes its key as a parameter instead.
     */
    private String mLoginKey;
    private Dialog loginDialog;
    /**
     * uid and sessionId are set only by a successful login; onResume and cancellation treat a
     * non-null sessionId as logged in.
     */
    private String uid;
    private String sessionId;

    public static Bjkyzh_InitSdk getInstance() {
        return instance;
    }

    /**
     * Records the Activity only and leaves the listeners and login key as they were.
     */
    public void initSDKDemo(Activity activity) {
        mActivity = activity;
    }

    public SetLoginListener getmLoginListener() {
        return mLoginListener;
    }

    /**
     * Keeps the listeners and shows the login dialog. An account is registered, or found, by name
     * and password, then logged in with its uid.
     */
    public void initSDk(final Activity activity, final String appId, final String loginKey,
                        SetLoginListener loginListener, IBtn_CloseListener closeListener,
                        Bjkyzh_CancellationCallBack cancellationCallBack) {
        mActivity = activity;
        mLoginKey = loginKey;
        mLoginListener = loginListener;
        mCloseListener = closeListener;
        mCancellationCallBack = cancellationCallBack;

        // The dialog's children are added in a fixed order (account, password, 登录, 关闭), and code
        // that fills the form by child index relies on that order.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(activity);
        account.setHint("账号");
        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(activity);
        login.setText("登录");
        Button close = new Button(activity);
        close.setText("关闭");
        layout.addView(account);
        layout.addView(password);
        layout.addView(login);
        layout.addView(close);

        loginDialog = new Dialog(activity);
        loginDialog.setContentView(layout);
        // Back and outside taps do nothing, so the dialog closes only through 关闭 or a finished
        // login attempt.
        loginDialog.setCancelable(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoginDialog();
                // Reports the close with the fixed text 关闭; the host sees this as a login cancel.
                mCloseListener.dialogDis("关闭");
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so whitespace-only input counts as empty and is stopped
                // here with a toast, before any request is sent.
                String name = account.getText().toString().trim();
                String pwd = password.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShort(activity, "账号和密码不能为空");
                    return;
                }
                // Seconds since the epoch; the same variable is both sent and signed, so the two
                // always agree.
                long time = System.currentTimeMillis() / 1000;
                // The register sign hashes appId, name, password, time and key joined in that
                // order; for example a, n, p and t hash the text a+n+p+t followed by the key.
                RegisterRequest.register(activity, appId, name, pwd, time,
                        sign(appId, name, pwd, String.valueOf(time), loginKey),
                        new Bjkyzh_AccountInitializationListener() {
                            @Override
                            public void Success(String uid, String username) {
                                // Login uses the uid returned by registration, not the typed name,
                                // and signs it as uid, then appId, then key.
                                LoginRequest.login(activity, uid, appId, sign(uid, appId, loginKey), new SetLoginListener() {
                                    @Override
                                    public void setLoginSuccess(String uid, String sessionId) {
                                        dismissLoginDialog();
                                        // Bjkyzh_InitSdk.this is needed because the parameters
                                        // shadow the fields; both are stored before startPolling,
                                        // which copies them into the service Intent.
                                        Bjkyzh_InitSdk.this.uid = uid;
                                        Bjkyzh_InitSdk.this.sessionId = sessionId;
                                        startPolling();
                                        showFloatingView();
                                    }

                                    @Override
                                    public void setLoginError(String msg) {
                                        // LoginCallback has already told the game's listener.
                                        dismissLoginDialog();
                                    }
                                });
                            }

                            @Override
                            public void Error(String msg) {
                                dismissLoginDialog();
                                // Registration failures are forwarded to the game's listener here,
                                // so the message reaches it once.
                                getmLoginListener().setLoginError(msg);
                            }
                        });
            }
        });
        loginDialog.show();
    }

    private void dismissLoginDialog() {
        // The guard makes the call do nothing when repeated or when no dialog has been built yet.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    /**
     * The lower-case hex MD5 of the values in the order given; the login key comes last.
     */
    private static String sign(String... values) {
        // Values are joined with no separator, so the argument order at each call site is part of
        // the signing format.
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append(value);
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so each byte gives two digits and the result is always
                // 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected; wrapping it
            // unchecked spares callers a try block.
            throw new IllegalStateException(e);
        }
    }

    private void startPolling() {
        // The flag is set before the service starts, so the heartbeat loop finds it set on its
        // first check.
        PollingState.running = true;
        Intent intent = new Intent(mActivity, PollingService.class);
        // PollingService reads the uid and sessionid extras under these exact keys.
        intent.putExtra("uid", uid);
        intent.putExtra("sessionid", sessionId);
        mActivity.startService(intent);
    }

    private void stopPolling() {
        // The flag is cleared first, so the loop stops on its next check; the null check lets this
        // run after destroy.
        PollingState.running = false;
        if (mActivity != null) {
            mActivity.stopService(new Intent(mActivity, PollingService.class));
        }
    }

    /**
     * Only the heartbeat stops here; hiding the floating view on pause is left to the caller.
     */
    public void onPause() {
        stopPolling();
    }

    public void onResume() {
        // Both a session and an Activity are required, so a resume before login, after
        // deregistration or after destroy starts nothing.
        if (sessionId != null && mActivity != null) {
            startPolling();
        }
    }

    /**
     * A small view over the kept activity's content; its click deregisters the account on this
     * device.
     */
    public static void showFloatingView() {
        // With no Activity there is nowhere to attach the view, so the call is ignored.
        if (mActivity == null) {
            return;
        }
        if (floatingView == null) {
            floatingView = new TextView(mActivity);
            floatingView.setText("注销");
            floatingView.setTextColor(Color.WHITE);
            floatingView.setBackgroundColor(Color.rgb(0xD8, 0x43, 0x15));
            floatingView.setPadding(24, 12, 24, 12);
            floatingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInstance().cancellation();
                }
            });
            // The view is added to the content frame at the top-left, above the game's own views.
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            content.addView(floatingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        floatingView.setVisibility(View.VISIBLE);
    }

    public static void hideFloatingView() {
        if (floatingView != null) {
            floatingView.setVisibility(View.GONE);
        }
    }

    private void cancellation() {
        // A null session means there was no login or it was already deregistered, so a second
        // click reports 没有登录 and changes nothing.
        if (sessionId == null) {
            mCancellationCallBack.cancellationError("没有登录");
            return;
        }
        // commit writes synchronously, so the stored session is already gone when the callback
        // runs.
        PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext()).edit()
                .remove(UrlConstants.SESSION_ID_KEY).commit();
        // Clearing the field keeps onResume from restarting the heartbeat.
        sessionId = null;
        stopPolling();
        hideFloatingView();
        mCancellationCallBack.cancellation("注销成功");
    }

    public void pushRoles(Activity activity, String uid, String roleName, String roleId, String appId,
                          String gameName, String serverId, String roleLevel, String serverName,
                          String loginKey, final Bjkyzh_PostRolesCallBack callBack) {
        // The sign covers all eight role values and then the given loginKey, in parameter order.
        OkHttpUtils.post()
                .url(UrlConstants.ROLE_URL)
                .addParams("uid", uid)
                .addParams("role_name", roleName)
                .addParams("role_id", roleId)
                .addParams("appid", appId)
                .addParams("game_name", gameName)
                .addParams("server_id", serverId)
                .addParams("role_level", roleLevel)
                .addParams("server_name", serverName)
                .addParams("sign", sign(uid, roleName, roleId, appId, gameName, serverId, roleLevel, serverName, loginKey))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, Object> map = JsonUtil.parseJsonObject(response);
                        String message = (String) map.get("message");
                        // Only the string "1" counts as success; another code, a missing code or
                        // an unparseable reply goes to postError, possibly with a null message.
                        if ("1".equals(map.get("code"))) {
                            callBack.postSuccess(message);
                        } else {
                            callBack.postError(message);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.postError(e.getMessage());
                    }
                });
    }

    /**
     * Opens the pay screen; the callback waits in Bjkyzh_PayActivity until it has a result.
     */
    public void startPayActivity(Activity activity, String appid, String orderId, String serverId,
                                 String roleId, String money, String uid, String oldOrderId,
                                 Bjkyzh_PayResultCallBack callBack) {
        // This is set before startActivity because the pay screen reads the static field for every
        // outcome.
        Bjkyzh_PayActivity.payResultCallBack = callBack;
        Intent intent = new Intent(activity, Bjkyzh_PayActivity.class);
        intent.putExtra("appid", appid);
        intent.putExtra("order_id", orderId);
        intent.putExtra("server_id", serverId);
        intent.putExtra("role_id", roleId);
        intent.putExtra("money", money);
        intent.putExtra("uid", uid);
        intent.putExtra("old_order_id", oldOrderId);
        // Signed over the seven order values and then the kept login key; the pay screen forwards
        // this string unchanged.
        intent.putExtra("sign", sign(appid, orderId, serverId, roleId, money, uid, oldOrderId, mLoginKey));
        activity.startActivity(intent);
    }

    public void setLogOut(Activity activity, final Bjkyzh_CancelCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stops the heartbeat and hides the view but keeps sessionId,
                        // so a later onResume would start polling again.
                        stopPolling();
                        hideFloatingView();
                        callBack.cancelSuccess();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancelError();
                    }
                })
                .show();
    }

    public void destroy(Activity activity) {
        Log.d(TAG, "destroy");
        stopPolling();
        // The view is removed and forgotten, so the next showFloatingView builds a fresh one for
        // whichever Activity is kept then.
        if (floatingView != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            floatingView = null;
        }
        dismissLoginDialog();
        // With the Activity gone, later onResume and showFloatingView calls do nothing until an
        // init method sets it again.
        mActivity = null;
    }
}
