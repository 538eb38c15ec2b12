/*
 * Test screen for the MiCommplatform pay and subscribe calls. Most buttons in onClick build a
 * MiBuyInfo, either by product code or by fee, and post it to handler with a what that picks the
 * call: 1 is miUniPay with no channel, 2 is ALIPAY, 3 is WXWAP and 6 is miSubscribe. what 4 shows
 * a parameter-error toast and what 5 shows the login state. The SDK reports back through
 * finishPayProcess, which toasts the codes it knows and passes any other code to handler, whose
 * default branch shows it as a return code.
 */
package com.ralnedex.lingoskill.milogintest;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class PaymentActivity extends Activity implements Button.OnClickListener, OnPayProcessListener
{

    /**
     * Posts the login state, taken as whether getLoginInfo returns a non-null value.
     */
    public Button btnCheckLogin;

    // 道具消耗
    public Button btnConsumable1Fen;
    public Button btnConsumable5Fen;
    public Button btnConsumable1FenAli;
    public Button btnConsumable5FenAli;
    public Button btnConsumable1FenWx;
    public Button btnConsumable5FenWx;

    // 道具不消耗
    public Button btnNonConsumable1Fen;
    public Button btnNonConsumable5Fen;
    public Button btnNonConsumable1FenAli;
    public Button btnNonConsumable5FenAli;
    public Button btnNonConsumable1FenWx;
    public Button btnNonConsumable5FenWx;

    // 金额
    public Button btnAmountCashier;
    public Button btnAmountAli;
    public Button btnAmountWx;
    /**
     * Parsed as an int fee by the three amount buttons; text that does not parse leads to the
     * parameter-error toast.
     */
    public EditText etAmount;

    // 订阅
    public Button btnSubscribe;
    /**
     * Its text is used unchanged as the product code for a subscription.
     */
    public EditText etSubscribeName;

    /**
     * Runs the SDK calls on the looper of the creating thread, normally the main one, after
     * onClick has built the order. Each pay branch casts msg.obj to MiBuyInfo and catches any
     * exception from the SDK call, printing it without showing a toast.
     */
    public Handler handler = new Handler(Looper.myLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    MiBuyInfo info = (MiBuyInfo) msg.obj;
                    try
                    {
                        // No channel argument here, unlike whats 2 and 3, which name ALIPAY and
                        // WXWAP.
                        MiCommplatform.getInstance().miUniPay(PaymentActivity.this, info, PaymentActivity.this);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    MiBuyInfo info2 = (MiBuyInfo) msg.obj;
                    try
                    {
                        // Same call, with ALIPAY as the channel string and null as the last
                        // argument.
                        MiCommplatform.getInstance().miUniPay(PaymentActivity.this, info2, PaymentActivity.this,
                                "ALIPAY", null);
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                    break;
                case 3:
                    MiBuyInfo info3 = (MiBuyInfo) msg.obj;
                    try
                    {
                        MiCommplatform.getInstance().miUniPay(PaymentActivity.this, info3, PaymentActivity.this, "WXWAP",
                                null);
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                    break;
                case 4:
                    Toast toast3 = Toast.makeText(PaymentActivity.this, "参数错误", Toast.LENGTH_SHORT);
                    toast3.show();
                    VdsAgent.showToast(toast3);
                    break;
                case 5:
                    // obj is the Boolean built for btn_check_login in onClick, e.g. true gives
                    // 登录状态:true.
                    boolean hasLogin = ((Boolean) msg.obj).booleanValue();
                    Toast toast = Toast.makeText(PaymentActivity.this, "登录状态:" + hasLogin, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    break;
                case 6:
                    MiBuyInfo info4 = (MiBuyInfo) msg.obj;
                    try
                    {
                        // Subscriptions use miSubscribe with the same MiBuyInfo shape that
                        // buildProductInfo produces for purchases.
                        MiCommplatform.getInstance().miSubscribe(PaymentActivity.this, info4, PaymentActivity.this);
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                    break;
                // Reached by codes forwarded from finishPayProcess, e.g. code 7 gives 返回码:7.
                default:
                    Toast t = Toast.makeText(PaymentActivity.this, CommonUtils.newBuilderString("返回码:").append
                            (msg.what).toString(), Toast.LENGTH_SHORT);
                    t.show();
                    VdsAgent.showToast(t);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_payment);

        btnCheckLogin = (Button) findViewById(R.id.btn_check_login);
        btnConsumable1Fen = (Button) findViewById(R.id.btn_consumable_1_fen);
        btnConsumable5Fen = (Button) findViewById(R.id.btn_consumable_5_fen);
        btnConsumable1FenAli = (Button) findViewById(R.id.btn_consumable_1_fen_ali);
        btnConsumable5FenAli = (Button) findViewById(R.id.btn_consumable_5_fen_ali);
        btnConsumable1FenWx = (Button) findViewById(R.id.btn_consumable_1_fen_wx);
        btnConsumable5FenWx = (Button) findViewById(R.id.btn_consumable_5_fen_wx);

        btnNonConsumable1Fen = (Button) findViewById(R.id.btn_non_consumable_1_fen);
        btnNonConsumable5Fen = (Button) findViewById(R.id.btn_non_consumable_5_fen);
        btnNonConsumable1FenAli = (Button) findViewById(R.id.btn_non_consumable_1_fen_ali);
        btnNonConsumable5FenAli = (Button) findViewById(R.id.btn_non_consumable_5_fen_ali);
        btnNonConsumable1FenWx = (Button) findViewById(R.id.btn_non_consumable_1_fen_wx);
        btnNonConsumable5FenWx = (Button) findViewById(R.id.btn_non_consumable_5_fen_wx);

        btnAmountCashier = (Button) findViewById(R.id.btn_amount_cashier);
        btnAmountAli = (Button) findViewById(R.id.btn_amount_ali);
        btnAmountWx = (Button) findViewById(R.id.btn_amount_wx);
        etAmount = (EditText) findViewById(R.id.et_amount);

        btnSubscribe = (Button) findViewById(R.id.btn_subscribe);
        etSubscribeName = (EditText) findViewById(R.id.et_subscribe_name);

        btnCheckLogin.setOnClickListener(this);
        btnConsumable1Fen.setOnClickListener(this);
        btnConsumable5Fen.setOnClickListener(this);
        btnConsumable1FenAli.setOnClickListener(this);
        btnConsumable5FenAli.setOnClickListener(this);
        btnConsumable1FenWx.setOnClickListener(this);
        btnConsumable5FenWx.setOnClickListener(this);

        btnNonConsumable1Fen.setOnClickListener(this);
        btnNonConsumable5Fen.setOnClickListener(this);
        btnNonConsumable1FenAli.setOnClickListener(this);
        btnNonConsumable5FenAli.setOnClickListener(this);
        btnNonConsumable1FenWx.setOnClickListener(this);
        btnNonConsumable5FenWx.setOnClickListener(this);

        btnAmountCashier.setOnClickListener(this);
        btnAmountAli.setOnClickListener(this);
        btnAmountWx.setOnClickListener(this);

        btnSubscribe.setOnClickListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void finishPayProcess(int code, String msg)
    {
        // -4005, -4006, -1001, -4206 and -4002 each get a fixed text; the texts are the only
        // meaning the code gives these values.
        switch (code)
        {
            case -4005:
                Toast toast = Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
            case -4006:
                Toast toast2 = Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT);
                toast2.show();
                VdsAgent.showToast(toast2);
                break;
            case -1001:
                Toast toast3 = Toast.makeText(this, "点太快了,请休息一下", Toast.LENGTH_SHORT);
                toast3.show();
                VdsAgent.showToast(toast3);
                break;
            case -4206:
                Toast toast4 = Toast.makeText(this, "订阅成功!", Toast.LENGTH_SHORT);
                toast4.show();
                VdsAgent.showToast(toast4);
                break;
            case -4002:
                Toast toast5 = Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT);
                toast5.show();
                VdsAgent.showToast(toast5);
                break;
            default:
                // The code travels as the message what with no obj, so the toast is raised later
                // through the handler's message queue.
                handler.sendEmptyMessage(code);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            case R.id.btn_check_login:
                // The Boolean is true whenever getLoginInfo returns anything non-null; the
                // returned object itself is not examined.
                handler.sendMessage(handler.obtainMessage(5, Boolean.valueOf(MiCommplatform.getInstance()
                        .getLoginInfo() != null)));
                break;

            case R.id.btn_consumable_1_fen:
            {
                // Consumable buttons use product codes app.1 and app.5 with quantity 1, and the
                // button's suffix picks what 1, 2 or 3 and thus the channel; e.g.
                // btn_consumable_5_fen_wx sends app.5 with what 3, i.e. WXWAP.
                MiBuyInfo info = buildProductInfo("app.1", 1);
                handler.sendMessage(handler.obtainMessage(1, info));
                break;
            }
            case R.id.btn_consumable_5_fen:
            {
                MiBuyInfo info = buildProductInfo("app.5", 1);
                handler.sendMessage(handler.obtainMessage(1, info));
                break;
            }
            case R.id.btn_consumable_1_fen_ali:
            {
                MiBuyInfo info = buildProductInfo("app.1", 1);
                handler.sendMessage(handler.obtainMessage(2, info));
                break;
            }
            case R.id.btn_consumable_5_fen_ali:
            {
                MiBuyInfo info = buildProductInfo("app.5", 1);
                handler.sendMessage(handler.obtainMessage(2, info));
                break;
            }
            case R.id.btn_consumable_1_fen_wx:
            {
                MiBuyInfo info = buildProductInfo("app.1", 1);
                handler.sendMessage(handler.obtainMessage(3, info));
                break;
            }
            case R.id.btn_consumable_5_fen_wx:
            {
                MiBuyInfo info = buildProductInfo("app.5", 1);
                handler.sendMessage(handler.obtainMessage(3, info));
                break;
            }

            case R.id.btn_non_consumable_1_fen:
            {

                // Non-consumable buttons use app.un.1 and app.un.5 and otherwise match the
                // consumable cases one for one.
                MiBuyInfo info = buildProductInfo("app.un.1", 1);
                handler.sendMessage(handler.obtainMessage(1, info));
                break;
            }
            case R.id.btn_non_consumable_5_fen:
            {
                MiBuyInfo info = buildProductInfo("app.un.5", 1);
                handler.sendMessage(handler.obtainMessage(1, info));
                break;
            }
            case R.id.btn_non_consumable_1_fen_ali:
            {
                MiBuyInfo info = buildProductInfo("app.un.1", 1);
                handler.sendMessage(handler.obtainMessage(2, info));
                break;
            }
            case R.id.btn_non_consumable_5_fen_ali:
            {
                MiBuyInfo info = buildProductInfo("app.un.5", 1);
                handler.sendMessage(handler.obtainMessage(2, info));
                break;
            }
            case R.id.btn_non_consumable_1_fen_wx:
            {
                MiBuyInfo info = buildProductInfo("app.un.1", 1);
                handler.sendMessage(handler.obtainMessage(3, info));
                break;
            }
            case R.id.btn_non_consumable_5_fen_wx:
            {
                MiBuyInfo info = buildProductInfo("app.un.5", 1);
                handler.sendMessage(handler.obtainMessage(3, info));
                break;
            }

            case R.id.btn_amount_cashier:
            {
                try
                {
                    // Integer.valueOf throws NumberFormatException for empty or non-numeric text
                    // or a value outside int range, e.g. 12a or 3000000000. The return skips the
                    // line after the catch, so message 4 is posted only when parsing or building
                    // fails.
                    MiBuyInfo info = buildFeeInfo(Integer.valueOf(etAmount.getText().toString()).intValue());
                    handler.sendMessage(handler.obtainMessage(1, info));
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(4);
                break;
            }

            case R.id.btn_amount_ali:
            {
                try
                {
                    // Same parse and fallback as the cashier button, but posted as what 2 for the
                    // ALIPAY channel.
                    MiBuyInfo info = buildFeeInfo(Integer.valueOf(etAmount.getText().toString()).intValue());
                    handler.sendMessage(handler.obtainMessage(2, info));
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(4);
                break;
            }

            case R.id.btn_amount_wx:
            {
                try
                {
                    // Same again, posted as what 3 for the WXWAP channel.
                    MiBuyInfo info = buildFeeInfo(Integer.valueOf(etAmount.getText().toString()).intValue());
                    handler.sendMessage(handler.obtainMessage(3, info));
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(4);
                break;
            }

            case R.id.btn_subscribe:
            {
                try
                {
                    // The typed name becomes the product code with quantity 1, and
                    // buildProductInfo does not validate it, so an empty field still produces an
                    // order.
                    MiBuyInfo info = buildProductInfo(etSubscribeName.getText().toString(), 1);
                    handler.sendMessage(handler.obtainMessage(6, info));
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(4);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each call creates a fresh random UUID as the order id, so two taps on the same button
     * produce two different order ids.
     */
    public final MiBuyInfo buildProductInfo(String productCode, int quantity)
    {
        MiBuyInfo info = new MiBuyInfo();
        info.setProductCode(productCode);
        info.setQuantity(quantity);
        info.setCpOrderId(UUID.randomUUID().toString());
        return info;
    }

    /**
     * Sets only a fee and an order id, with no product code or quantity. The fee is the typed
     * integer passed through unchanged, e.g. entering 100 sets a fee of 100.
     */
    public final MiBuyInfo buildFeeInfo(int feeValue)
    {
        MiBuyInfo info = new MiBuyInfo();
        info.setFeeValue(feeValue);
        info.setCpOrderId(UUID.randomUUID().toString());
        return info;
    }
}
