/*
 * Receives the WeChat Pay result through the WeChat Open SDK, where handleIntent on the incoming
 * intent dispatches to onReq or onResp. onResp acts only on pay responses. On success it chooses
 * the live-reward or the mall result screen from a stored isLive flag and passes along the stored
 * amount. Cancellation and other errors show a toast, and every pay outcome closes the activity.
 */
package com.fenvofen.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.mall.R;
import com.fenvofen.service.RouterUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);//必须调用此句话

    }

    @Override

    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // The activity can be reused for a later result, so the new intent replaces the old one
        // and is handed to the SDK again.
        setIntent(intent);

        api.handleIntent(intent, this);

    }

    @Override

    public void onReq(BaseReq req) {

    }

    @Override

    public void onResp(BaseResp resp) {

        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    boolean isLive = SPUtils.getBool(this, "isLive");
                    if (isLive) {
                        //app直播打赏
                        Bundle bundle = new Bundle();
                        String price = SPUtils.getString(this, "livepice");
                        // The price is added only when one is stored; otherwise the live result
                        // screen gets an empty bundle.
                        if (price != null)
                            bundle.putString("noun", price);
                        RouterUtils.getInstance().intentLiveResultActivity(this, bundle);
                    } else {
                        //app购物
                        Float wxPayMoney = SPUtils.getFloat(this, "WxPayMoney");
                        Bundle bundle = new Bundle();
                        bundle.putInt("title", 10077);
                        // The stored amount is sent as text; for example, 12.5 becomes "12.5".
                        bundle.putString("price", String.valueOf(wxPayMoney));
                        RouterUtils.getInstance().intentPhonemallPayResult(this, bundle);
                    }
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // The string resource is formatted with the numeric error code.
                    Toast.makeText(this,
                            getString(R.string.app_pay_result_callback_msg, String.valueOf(resp.errCode)), Toast.LENGTH_LONG).show();
                    finish();
                    break;
                default:
                    Toast.makeText(this, "微信支付失败", Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        }
    }
}
