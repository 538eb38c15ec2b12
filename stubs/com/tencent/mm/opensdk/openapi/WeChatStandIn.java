// Stand-in for the WeChat app behind the WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk.openapi.IWXAPI, the
// object WXAPIFactory.createWXAPI returns). The real SDK hands requests to the installed WeChat app, which
// under Robolectric is never installed. This one counts as installed; a request (sign-in, payment, share)
// opens no other app: the answer comes back as WeChat sends it, an Intent to the app's own
// <package>.wxapi.WXEntryActivity / WXPayEntryActivity carrying the response bundle, which handleIntent reads
// back into the handler's onResp. Every payment answers "cancelled by the user" (-2): no payment is made here.
// A sign-in answers cancelled too unless a test sets another answer first (answerSignIn with the code WeChat
// would give).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.ArrayList;
import java.util.List;

public class WeChatStandIn implements IWXAPI {
    private static final String TYPE = "_wxapi_command_type";

    private final Context context;
    private String appId;
    private String authCode;
    private final List<BaseReq> requests = new ArrayList<>();

    public WeChatStandIn(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Test hook: the next sign-in is authorised by the user and WeChat gives this code (null: cancelled). */
    public void answerSignIn(String code) { authCode = code; }

    /** The requests the app sent, in order. */
    public List<BaseReq> requests() { return new ArrayList<>(requests); }

    public String appId() { return appId; }

    @Override public boolean registerApp(String appId) { this.appId = appId; return true; }
    @Override public boolean registerApp(String appId, long flags) { return registerApp(appId); }
    @Override public void unregisterApp() { appId = null; }
    @Override public boolean isWXAppInstalled() { return true; }
    @Override public int getWXAppSupportAPI() { return 0x27000D00; }
    @Override public boolean openWXApp() { return true; }
    @Override public boolean sendResp(BaseResp resp) { return false; }
    @Override public void detach() { }
    @Override public void setLogImpl(ILog log) { }

    @Override
    public boolean sendReq(BaseReq req) {
        requests.add(req);
        BaseResp resp;
        String entry;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = ((SendAuth.Req) req).state;
            auth.code = authCode;
            auth.errCode = authCode != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            authCode = null;
            resp = auth;
            entry = ".wxapi.WXEntryActivity";
        } else if (req instanceof PayReq) {
            PayResp pay = new PayResp();
            pay.prepayId = ((PayReq) req).prepayId;
            pay.extData = ((PayReq) req).extData;
            pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp = pay;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putInt(TYPE, resp.getType());
        Intent intent = new Intent().setClassName(context, context.getPackageName() + entry)
                .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null || !bundle.containsKey(TYPE)) return false;
        switch (bundle.getInt(TYPE)) {
            case ConstantsAPI.COMMAND_SENDAUTH: handler.onResp(new SendAuth.Resp(bundle)); return true;
            case ConstantsAPI.COMMAND_PAY_BY_WX: handler.onResp(new PayResp(bundle)); return true;
            default: return false;
        }
    }
}
