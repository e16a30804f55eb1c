/*
 * Shows the amount from the launching Intent and, when 支付 is pressed, posts the order to
 * UrlConstants.PAY_URL and maps the reply's code to one method of payResultCallBack.
 * Bjkyzh_InitSdk.startPayActivity must set that field first, because every outcome calls it, the
 * back key and 取消 included. All order values, the sign among them, come from Intent extras;
 * nothing is computed here.
 */
package com.tellerel.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellerel.sdk.callback.Bjkyzh_PayResultCallBack;
import com.tellerel.sdk.constants.UrlConstants;
import com.tellerel.sdk.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * The pay screen: the amount, 支付 and 取消. Each outcome goes to payResultCallBack and closes
 * the screen.
 */
public class Bjkyzh_PayActivity extends Activity {
    /**
     * Static so the caller can hand over a callback object that an Intent cannot carry; it stays
     * set after finish until the next startPayActivity replaces it.
     */
    public static Bjkyzh_PayResultCallBack payResultCallBack;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Kept in a field so onBackPressed and both reply handlers report the same order ID.
        orderId = intent.getStringExtra("order_id");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView amount = new TextView(this);
        amount.setText("金额：" + intent.getStringExtra("money") + "元");
        Button pay = new Button(this);
        pay.setText("支付");
        Button cancel = new Button(this);
        cancel.setText("取消");
        layout.addView(amount);
        layout.addView(pay);
        layout.addView(cancel);
        setContentView(layout);

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消 goes through onBackPressed, so the button and the back key both report
                // payCancel and close the screen.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        payResultCallBack.payCancel(orderId);
        finish();
    }

    private void pay(Intent intent) {
        // Every parameter is forwarded from the Intent unchanged, sign included, and the sign was
        // computed over these same values and the login key.
        OkHttpUtils.post()
                .url(UrlConstants.PAY_URL)
                .addParams("appid", intent.getStringExtra("appid"))
                .addParams("order_id", orderId)
                .addParams("server_id", intent.getStringExtra("server_id"))
                .addParams("role_id", intent.getStringExtra("role_id"))
                .addParams("money", intent.getStringExtra("money"))
                .addParams("uid", intent.getStringExtra("uid"))
                .addParams("old_order_id", intent.getStringExtra("old_order_id"))
                .addParams("sign", intent.getStringExtra("sign"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, Object> map = JsonUtil.parseJsonObject(response);
                        String code = (String) map.get("code");
                        // Code 1 reports success and code 0 passes on the server's message; for
                        // example {"code":"0","message":"未支付"} reaches payError as 未支付, while
                        // codes 2 and 3 report only the order ID.
                        if ("1".equals(code)) {
                            payResultCallBack.paySuccess(orderId);
                        } else if ("0".equals(code)) {
                            payResultCallBack.payError((String) map.get("message"));
                        } else if ("2".equals(code)) {
                            payResultCallBack.payNotConfigured(orderId);
                        } else if ("3".equals(code)) {
                            payResultCallBack.payNoOldId(orderId);
                        }
                        // finish follows every reply, so each press of 支付 ends the screen.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure reaches payError with the exception's message, and the
                        // screen then closes like any other outcome.
                        payResultCallBack.payError(e.getMessage());
                        finish();
                    }
                });
    }
}
