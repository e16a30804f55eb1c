/*
 * Bridges a QuickSDK pay request to the channel SDK's pay screen and turns that screen's result
 * callbacks into QuickSDK pay notifications. pay() stores the order id and OrderInfo in fields
 * that the later success, cancel and failure reports read. Before the screen opens, role info goes
 * to CheckGameRoleInfo and the user id comes from UserAdapter. Any exception on that path is
 * reported to ExCollector under the PAY node and becomes a failure notice.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tellerel.sdk.callback.Bjkyzh_PayResultCallBack;
import com.tellerel.sdk.core.Bjkyzh_InitSdk;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
    private String logTag = ActivityAdapter.logTag;
    public static PayAdapter getInstance(){
        return PayAdapterHolder.instance;
    }

    /**
     * This method is not needed in Particular game.
     *
     * @return
     */
    @Override
    public String getPayParams() {
        return null;
    }

    /**
     * This method is not needed in Particular game.
     *
     */
    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo mGameRoleInfo) {

    }

    /**
     * Set by pay(). getGoodsDes, getOrderId and the success, cancel and Throwable failure reports
     * dereference it, so they need an earlier pay() that had an order.
     */
    private OrderInfo orderInfo;
    /**
     * The id that pay() received. It may be empty, and then getOrderId falls back to the CP order
     * id.
     */
    private String orderId;

    /**
     * Pay process.
     *
     * @param activity
     * @param orderId
     * @param channelOrderID
     * @param orderInfo
     * @param gameRoleInfo
     */
    @Override
    public void pay(final Activity activity, final String orderId, String channelOrderID,
                    OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(logTag, "pay");

        if (orderInfo == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            // An order kept from an earlier pay() must not be reported as this one.
            this.orderInfo = null;
            payFailed("没有订单信息");
            return;
        }

        this.orderId = orderId;
        this.orderInfo = orderInfo;
        try {
            // Role info is stored before it is read below. A null gameRoleInfo throws at
            // getServerID, and the catch turns that into a failure notice.
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            Log.d(logTag, "channelOrderID=====" + channelOrderID);
            Log.d(logTag, "getOrderId()=====" + getOrderId());
            String appid = AppConfig.getInstance().getConfigValue("app_id");
            final String cAppOrderID = getOrderId();
            String serverId = gameRoleInfo.getServerID();
            String roleId = gameRoleInfo.getGameRoleID();
            String money = orderInfo.getAmount()+"";

            UserInfo userInfo = UserAdapter.getInstance().getUserInfo(activity);
            // A null user info throws here, and the catch below reports it as a pay failure.
            String uid = userInfo.getUID();

            // The same resolved order id fills both order slots of startPayActivity. The callbacks
            // run later and read the fields set above.
            Bjkyzh_InitSdk.getInstance().startPayActivity(activity,appid,
                    cAppOrderID,
                    serverId,
                    roleId,
                    money,
                    uid,
                    cAppOrderID,
                    new Bjkyzh_PayResultCallBack() {
                        @Override
                        public void paySuccess(String orderID) {
                            paySuccessed();
                        }

                        @Override
                        public void payError(String error) {
                            payFailed(error+"");
                        }

                        @Override
                        public void payNotConfigured(String orderID) {

                        }

                        @Override
                        public void payNoOldId(String orderID) {

                        }

                        @Override
                        public void payCancel(String orderID) {
                            payCanceled();
                        }
                    });

        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }


    }

    /**
     * Joins the fixed callback base address, the channel type and the product code with a slash,
     * e.g. base + 12 + "/" + 3456.
     */
    public String getCallbackURL() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://callback.sdk.quicksdk.net/callback/");
        sb.append(AppConfig.getInstance().getChannelType());
        sb.append("/");
        sb.append(AppConfig.getInstance().getProductCode());
        return sb.toString();
    }

    public String getGoodsDes() {
        StringBuilder sb = new StringBuilder();
        //默认情况就直接使用商品名称
        sb.append(orderInfo.getCount() == 1 ? "" : orderInfo.getCount());
        sb.append(orderInfo.getGoodsName());
        return sb.toString();
    }

    public String getOrderId() {
        // An orderId of "" or null gives the CP order id, while an orderId of A1 gives A1.
        return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderID() : orderId;
    }

    public void paySuccessed() {
        Log.d(logTag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Reports the stored orderId, which can be empty, together with the CP order id and
            // the extras.
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public void payFailed(String msg) {
        Log.e(logTag, "pay failed: " + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // pay() reports a missing order through here before any order is stored
            String cpOrderId = orderInfo == null ? "" : orderInfo.getCpOrderID();
            // A null message is sent as an empty string, and the third argument is always empty.
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, msg == null ? "" : msg, "");
        }
    }

    public void payFailed(Throwable t) {
        Log.e(logTag, "pay failed");
        // Prints the throwable through SdkAdapter before notifying, and sends the throwable's
        // message as the failure text.
        SdkAdapter.printThrowableInfo(t);

        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
        }
    }
}
