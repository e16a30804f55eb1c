/*
 * Exercises the channel adapters through AdapterFactory as the host calls them, with a local
 * SdkServer receiving their requests. setUp registers a notifier of every kind that appends a
 * readable line to events, then runs application init, onCreate and SDK init, so each test starts
 * initialized; tearDown destroys, logs out and stops the server. Tests drive the real dialogs and
 * screens by finding views by their text and clicking them. await polls the main looper until an
 * asynchronous reply has produced the expected event.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tellerel.sdk.server.SdkServer;
import com.tellerel.sdk.services.PollingService;
import com.tellerel.sdk.services.PollingState;
import com.tellerel.sdk.ui.Bjkyzh_PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The adapters as the host calls them, against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private final IAdapterFactory factory = new AdapterFactory();
    /**
     * Every notifier call in order as text, such as "login ok <uid> <token>"; the tests assert on
     * these strings.
     */
    private final List<String> events = new ArrayList<>();
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so the roles and heartbeats it records start empty.
        server = new SdkServer("demo_app");
        server.useForSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuickSDK quickSDK = QuickSDK.getInstance();
        quickSDK.setInitNotifier(new InitNotifier() {
            public void onSuccess() { events.add("init ok"); }
            public void onFailed(String message, String trace) { events.add("init failed " + message); }
        });
        quickSDK.setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) { events.add("login ok " + user.getUID() + " " + user.getToken()); }
            public void onCancel() { events.add("login cancel"); }
            public void onFailed(String message, String trace) { events.add("login failed " + message); }
        });
        quickSDK.setSwitchAccountNotifier(new SwitchAccountNotifier() {
            public void onSuccess(UserInfo user) { events.add("switch ok " + user.getUID()); }
            public void onCancel() { events.add("switch cancel"); }
            public void onFailed(String message, String trace) { events.add("switch failed " + message); }
        });
        quickSDK.setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { events.add("logout ok"); }
            public void onFailed(String message, String trace) { events.add("logout failed " + message); }
        });
        quickSDK.setExitNotifier(new ExitNotifier() {
            public void onSuccess() { events.add("exit ok"); }
            public void onFailed(String message, String trace) { events.add("exit failed " + message); }
        });
        quickSDK.setPayNotifier(new PayNotifier() {
            public void onSuccess(String orderId, String cpOrderId, String extras) { events.add("pay ok " + orderId + " " + cpOrderId + " " + extras); }
            public void onCancel(String cpOrderId) { events.add("pay cancel " + cpOrderId); }
            public void onFailed(String cpOrderId, String message, String trace) { events.add("pay failed " + cpOrderId + " " + message); }
        });
        factory.adtActivity().onApplicationInit(RuntimeEnvironment.getApplication());
        factory.adtActivity().onCreate(activity);
        factory.adtSdk().init(activity);
    }

    @After
    public void tearDown() {
        // Destroy and logout run after every test so the shared singletons carry no Activity, view
        // or user into the next one.
        factory.adtActivity().onDestroy(activity);
        factory.adtUser().logout(activity);
        server.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of idling plus a 20 ms sleep, about 5 seconds, let replies arriving on
        // other threads post back to the main looper; on timeout the assertion prints events.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    private static View view(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws when no view has the text, so a missing button fails the test at once.
        return found.get(0);
    }

    private Dialog login(String account, String password) {
        factory.adtUser().login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = view(dialog.getWindow().getDecorView(), "登录");
        // The fields are found relative to 登录: its parent is the dialog's layout, whose first two
        // children are account and password.
        ViewGroup form = (ViewGroup) button.getParent();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(password);
        button.performClick();
        return dialog;
    }

    private String loggedIn() throws InterruptedException {
        login("alice", "secret");
        await(() -> events.stream().anyMatch(e -> e.startsWith("login ok")));
        // The uid is read from the server because registration creates it there.
        return server.uidOf("alice");
    }

    private View floatingView() {
        // Found by its text 注销 in the Activity's decor view, where showFloatingView attached it.
        return view(activity.getWindow().getDecorView(), "注销");
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("9");
        return role;
    }

    private OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsName("Gems");
        order.setCount(1);
        order.setAmount(6);
        order.setExtrasParams("extra");
        return order;
    }

    private Activity payScreen() {
        // The adapter only starts the pay screen, so the started Intent is taken back and used to
        // build that Activity, letting the test click its buttons.
        factory.adtPay().pay(activity, "q-1", "", order(), role());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(Bjkyzh_PayActivity.class, intent).setup().get();
    }

    @Test
    public void factoryGivesTheSharedAdapters() {
        assertSame(ActivityAdapter.getInstance(), factory.adtActivity());
        assertSame(SdkAdapter.getInstance(), factory.adtSdk());
        assertSame(UserAdapter.getInstance(), factory.adtUser());
        assertSame(PayAdapter.getInstance(), factory.adtPay());
        assertSame(ExtendAdapter.getInstance(), factory.adtExtend());
    }

    @Test
    public void applicationStartSetsLogTagAndFindsResources() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
        assertEquals("channel.wanyutianyou", ActivityAdapter.logTag);
        assertEquals(R.string.app_name, ActivityAdapter.getResId("app_name", "string"));
        // An unknown resource name gives 0 rather than throwing.
        assertEquals(0, ActivityAdapter.getResId("no_such_name", "string"));
    }

    @Test
    public void initReportsSuccess() {
        assertTrue(events.contains("init ok"));
        // The adapter's initialized flag is checked as well as the event, since the event alone
        // would not show the adapter's state.
        assertTrue(SdkAdapter.getInstance().initialized);
    }

    @Test
    public void loginKeepsTheSessionAndShowsTheFloatingView() throws Exception {
        String uid = loggedIn();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The session ID stored under sessionid must equal the token reported to the host.
        String sessionId = preferences.getString("sessionid", null);
        assertTrue(events.toString(), events.contains("login ok " + uid + " " + sessionId));
        assertEquals(uid, preferences.getString("uid", null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PollingState.running);
        assertEquals(View.VISIBLE, floatingView().getVisibility());
        // The device's account table must hold the typed name under the server's uid.
        try (Cursor row = activity.openOrCreateDatabase("account.db", 0, null)
                .rawQuery("SELECT account, password FROM account WHERE uid = ?", new String[]{uid})) {
            assertTrue(row.moveToFirst());
            assertEquals("alice", row.getString(0));
        }
    }

    @Test
    public void loginFailsOnWrongPasswordCancelsOnCloseAndSendsNoEmptyField() throws Exception {
        loggedIn();
        Dialog dialog = login("alice", "wrong");
        // A wrong password brings the server's message 密码错误 and closes the dialog.
        await(() -> events.contains("login failed 密码错误"));
        assertFalse(dialog.isShowing());

        dialog = login("", "secret");
        // Sleeping and idling give any stray request time to answer; still seeing exactly one
        // login failure shows the empty field sent nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(1, events.stream().filter(e -> e.startsWith("login failed")).count());
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());

        // Closing the dialog reaches the host as a login cancel, not a failure.
        view(dialog.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(events.contains("login cancel"));
    }

    @Test
    public void roleUploadReachesTheServer() throws Exception {
        String uid = loggedIn();
        factory.adtUser().setGameRoleInfo(activity, role(), true);
        // Role upload is asynchronous, so the test waits for the server to record it before
        // reading the fields.
        await(() -> !server.roles.isEmpty());
        Map<String, String> sent = server.roles.get(0);
        assertEquals(uid, sent.get("uid"));
        assertEquals("Hero", sent.get("role_name"));
        assertEquals("r1", sent.get("role_id"));
        assertEquals("s1", sent.get("server_id"));
        assertEquals("Server 1", sent.get("server_name"));
        assertEquals("9", sent.get("role_level"));
    }

    @Test
    public void paySucceedsOncePaid() throws Exception {
        loggedIn();
        // Without markPaid the same order is answered 未支付, which the next test relies on.
        server.markPaid();
        Activity screen = payScreen();
        view(screen.getWindow().getDecorView(), "支付").performClick();
        // The line joins the host order q-1, the game's cp-1 and the extras string from order().
        await(() -> events.contains("pay ok q-1 cp-1 extra"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payFailsWhenUnpaidOrUnorderedOrLoggedOutAndCancels() throws Exception {
        loggedIn();
        view(payScreen().getWindow().getDecorView(), "支付").performClick();
        await(() -> events.contains("pay failed cp-1 未支付"));

        Activity screen = payScreen();
        view(screen.getWindow().getDecorView(), "取消").performClick();
        assertTrue(events.contains("pay cancel cp-1"));
        assertTrue(screen.isFinishing());

        // A null order fails at once with an empty cp order ID, which is why the expected text has
        // two spaces.
        factory.adtPay().pay(activity, "q-2", "", null, role());
        assertTrue(events.contains("pay failed  没有订单信息"));

        factory.adtUser().logout(activity);
        factory.adtPay().pay(activity, "q-3", "", order(), role());
        // After logout the pay call fails without starting a screen; only the prefix is checked,
        // leaving the message text open.
        assertTrue(events.get(events.size() - 1).startsWith("pay failed cp-1 "));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payHelpers() {
        OrderInfo order = order();
        factory.adtPay().pay(activity, "", "", order, role());
        PayAdapter pay = PayAdapter.getInstance();
        assertEquals("cp-1", pay.getOrderId());
        assertEquals("Gems", pay.getGoodsDes());
        // Count 1 gives Gems and count 3 gives 3Gems, read from the same order object after the
        // pay call.
        order.setCount(3);
        assertEquals("3Gems", pay.getGoodsDes());
        assertEquals("http://callback.sdk.quicksdk.net/callback/1/demo_product", pay.getCallbackURL());
    }

    @Test
    public void logoutClearsTheUser() {
        // loginSuccessed is called directly, which sets a user without a server round trip.
        UserAdapter.getInstance().loginSuccessed(activity, "u1", "u1", "t1");
        factory.adtUser().logout(activity);
        assertTrue(events.contains("logout ok"));
        assertNull(factory.adtUser().getUserInfo(activity));
    }

    @Test
    public void exitOnlyOnConfirm() {
        factory.adtSdk().exit(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the click's posted work run before events are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(events.contains("exit ok"));
        factory.adtSdk().exit(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("exit ok"));
    }

    @Test
    public void pauseHidesAndResumeShowsTheFloatingViewForAUser() throws Exception {
        loggedIn();
        View floatingView = floatingView();
        factory.adtActivity().onPause(activity);
        // Pause hides the view and stops the heartbeat; resume shows it and restarts polling while
        // a user is logged in.
        assertEquals(View.GONE, floatingView.getVisibility());
        assertFalse(PollingState.running);
        factory.adtActivity().onResume(activity);
        assertEquals(View.VISIBLE, floatingView.getVisibility());
        assertTrue(PollingState.running);

        factory.adtUser().logout(activity);
        // After logout, resume leaves the view hidden.
        factory.adtActivity().onResume(activity);
        assertEquals(View.GONE, floatingView.getVisibility());

        factory.adtActivity().onDestroy(activity);
        // After onDestroy the adapter holds no context, so resource lookups throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> ActivityAdapter.getResId("app_name", "string"));
    }

    @Test
    public void floatingViewDeregistersTheSession() throws Exception {
        loggedIn();
        View floatingView = floatingView();
        floatingView.performClick();
        // The first click clears the stored session, stops polling, hides the view and reaches the
        // host as a logout.
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("sessionid", null));
        assertFalse(PollingState.running);
        assertEquals(View.GONE, floatingView.getVisibility());
        assertTrue(events.contains("logout ok"));
        assertNull(factory.adtUser().getUserInfo(activity));
        // The second click finds no session left, so it logs 没有登录 instead.
        floatingView.performClick();
        String logs = ShadowLog.getLogs().toString();
        assertTrue(logs.contains("cancellation===注销成功"));
        assertTrue(logs.contains("cancellationError===没有登录"));
    }

    @Test
    public void heartbeatSendsUidAndSessionId() throws Exception {
        // The flag is set by hand because the service is started directly, not through
        // startPolling.
        PollingState.running = true;
        Intent intent = new Intent(activity, PollingService.class).putExtra("uid", "u1").putExtra("sessionid", "s1");
        Robolectric.buildService(PollingService.class, intent).create().startCommand(0, 1);
        Thread heartbeat = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("HeartbeatThread")).findFirst().get();
        // The heartbeat thread is found by its class name and interrupted to wake it from any
        // wait, so a heartbeat reaches the server within the await window.
        heartbeat.interrupt();
        await(() -> !server.heartbeats.isEmpty());
        assertEquals("u1", server.heartbeats.get(0).get("uid"));
        assertEquals("s1", server.heartbeats.get(0).get("sessionid"));
        // Clearing the flag and interrupting again lets the loop see it must stop; join waits up
        // to 5 seconds.
        PollingState.running = false;
        heartbeat.interrupt();
        heartbeat.join(5000);
        // the system restarts a sticky service with no intent
        Robolectric.buildService(PollingService.class, null).create().get().onStart(null, 2);
    }

    @Test
    public void switchAccountIsReported() {
        UserAdapter user = UserAdapter.getInstance();
        user.switchAccountSuccessed(activity, "u2", "u2", "t2");
        user.switchAccountCanceled();
        user.switchAccountFailed(null);
        // A failure with a null message shows as empty text after "failed", and only init ok comes
        // before these events.
        assertEquals("[init ok, switch ok u2, switch cancel, switch failed ]", events.toString());
        assertEquals("u2", user.getUserInfo(activity).getUID());
    }

    @Test
    public void extendSupportsNoFunctionAndVersionsAreFixed() {
        assertFalse(factory.adtExtend().isFunctionSupported(1));
        // An unsupported function answers with an empty string rather than null.
        assertEquals("", factory.adtExtend().callFunction(activity, 1));
        assertEquals("1.0", factory.adtSdk().getChannelSdkVersion());
        assertEquals("1", factory.adtSdk().getSdkSubVersion());
        assertTrue(factory.adtSdk().isShowExitDialog());
    }
}
