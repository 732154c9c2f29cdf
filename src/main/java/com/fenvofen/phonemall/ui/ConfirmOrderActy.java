/*
 * Runs the order-confirmation screen: it loads an existing order by the "orderId" extra and shows
 * its address, item count, pay method and total, then takes the user through Alipay or WeChat
 * payment. Every change the user makes (count up or down, pay method) is written into the loaded
 * ConfirmOrderBean, posted back whole, and the screen is reloaded from the server, so the server
 * copy is what gets displayed. Two flags gate actions: canPay is false while a load or save
 * request is running, and isPaying is true while a payment request is outstanding. Address editing
 * is a separate activity whose OK result triggers a reload.
 */
package com.fenvofen.phonemall.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.R2;
import com.fenvofen.phonemall.bean.ConfirmOrderBean;
import com.fenvofen.phonemall.bean.PayResult;
import com.fenvofen.phonemall.bean.WxBean;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 确认订单
 */

public class ConfirmOrderActy extends AbActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in onCreate; the count buttons and address rows below are wired to
     * onClick in initClick.
     */
    @BindView(R2.id.have_address)
    RelativeLayout mHaveAddress;
    @BindView(R2.id.address_name)
    TextView mAddressName;
    @BindView(R2.id.phone)
    TextView mPhone;
    @BindView(R2.id.address_detail)
    TextView mAddressDetail;
    @BindView(R2.id.no_address)
    RelativeLayout mNoAddress;
    @BindView(R2.id.sum_increase)
    ImageView mSumIncrease;
    @BindView(R2.id.goods_sum)
    TextView mGoodsSum;
    @BindView(R2.id.sum_add)
    ImageView mSumAdd;
    @BindView(R2.id.rl_choosepay)
    RelativeLayout mRlChoosepay;
    @BindView(R2.id.tv_payway)
    TextView mTvPayway;
    @BindView(R2.id.submit_order)
    TextView mSubmitOrder;
    @BindView(R2.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R2.id.tv_totaldes)
    TextView mTvtotaldes;
    @BindView(R2.id.root)
    RelativeLayout mRoot;
    /**
     * Local item count; the minus button never takes it below 1, and showData overwrites it with
     * the server's count after every load.
     */
    private int goodsNum = 1;
    private Context mContext;
    private String orderId;
    /**
     * Display label for the pay method; showData always sets it to a non-empty value, so it is
     * empty only before the first load.
     */
    private String payway = "";
    /**
     * Address id sent to EditAddressActy, while mAddressDtoId (the shown address's own id) is what
     * doPayTask requires to be non-empty.
     */
    private String mAddressId = "";
    /**
     * True from the start of a payment request until its error, Alipay's result, or WeChat
     * hand-off; doPayTask refuses to start another while set.
     */
    private boolean isPaying = false;
    /**
     * False while a load or save request runs, so the submit button is ignored until the shown
     * data matches the server.
     */
    private boolean canPay = false;
    /**
     * "0" selects WeChat and "1" Alipay, matching the branches in doPayTask.
     */
    private String mPayMethod;
    private double mTotalMoney = 0;
    private LoadService mBaseLoadService;
    private ConfirmOrderBean mData;
    private IWXAPI api;
    private String mAddressDtoId = "";
    /**
     * Request code for EditAddressActy, matched in onActivityResult.
     */
    private static int EDIT_ADDRESS = 10222;
    /**
     * Stays true unless the server answers otherwise; it is forwarded to ResultActy after a
     * successful Alipay payment.
     */
    private boolean isFirstBuyToday = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.phonemall_acty_confirmorder);
        ButterKnife.bind(this);
        mContext = this;
        // The WeChat API is created and registered with the same app id before any PayReq can be
        // sent from callWx2Pay.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        WindowsUtil.initDisplayDefaultTitle(this, "确认订单");
        Intent intent = getIntent();
        if (intent == null) {
            SingleToast.shortToast("获取信息失败，请重试");
            finish();
        }
        // Allows submit until initData's onStart clears the flag again.
        canPay = true;
        orderId = intent.getStringExtra("orderId");
        // Listeners and the LoadSir wrapper must exist before initData, whose callbacks use
        // mBaseLoadService and the count buttons.
        initClick();
        initData();
        initIsFirstToday();
    }

    private void initIsFirstToday() {
        // Asks the server whether this is the first purchase today; a failed request leaves the
        // default true.
        HttpManager.get("orders/booleanParentIntegral")
                .execute(new CustomCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Boolean b) {
                        isFirstBuyToday = b;
                    }
                });

    }

    private void initClick() {
        // Wraps mRoot in a LoadSir load service; a reload shows the loading view and reruns
        // initData.
        mBaseLoadService = LoadSir.getDefault().register(mRoot, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });
        mRlChoosepay.setOnClickListener(this);
        mSumIncrease.setOnClickListener(this);
        mSumAdd.setOnClickListener(this);
        mHaveAddress.setOnClickListener(this);
        mNoAddress.setOnClickListener(this);
        mSubmitOrder.setOnClickListener(this);
    }

    private void initData() {
        // Fetches the order for orderId; success with a non-null bean shows it, while a failure or
        // null bean shows the error view with a retry.
        HttpManager.get("orders/getMonetaryPersonalOrderDetail.do?")
                .params("orderId", orderId)
                .execute(new CustomCallBack<ConfirmOrderBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Blocks submit while the order is loading.
                        canPay = false;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        canPay = true;
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Re-enables the count buttons that doSaveOrderTask disabled, since a
                        // reload may follow a save.
                        canPay = true;
                        mSumIncrease.setClickable(true);
                        mSumAdd.setClickable(true);
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onSuccess(ConfirmOrderBean confirmOrderBean) {
                        canPay = true;
                        mSumIncrease.setClickable(true);
                        mSumAdd.setClickable(true);
                        if (confirmOrderBean != null) {
                            // Replaces the loading or error view with the real content before
                            // filling it in.
                            mBaseLoadService.showSuccess();
                            showData(confirmOrderBean);
                        } else {
                            mBaseLoadService.showCallback(ErrorCallback.class);
                        }
                    }
                });
    }

    private void showData(ConfirmOrderBean bean) {
        mData = bean;
        // A null address, or one whose id is empty, shows the "no address" row; only an address
        // with an id fills in name, phone and detail.
        ConfirmOrderBean.MonetaryAddrDtoBean addressDto = bean.getMonetaryAddrDto();
        mAddressId = bean.getAddressId();
        if (addressDto == null) {
            mNoAddress.setVisibility(View.VISIBLE);
            mHaveAddress.setVisibility(View.GONE);
        } else if (addressDto != null && TextUtils.isEmpty(addressDto.getId())) {
            mAddressDtoId = addressDto.getId();
            mNoAddress.setVisibility(View.VISIBLE);
            mHaveAddress.setVisibility(View.GONE);
        } else {
            mAddressDtoId = addressDto.getId();
            mNoAddress.setVisibility(View.GONE);
            mHaveAddress.setVisibility(View.VISIBLE);
            mAddressName.setText("收货人：" + addressDto.getName());
            mPhone.setText(addressDto.getTelphone());
            mAddressDetail.setText("收货地址：" + addressDto.getArea() + " " + addressDto.getDetail());
        }
        // Total from the server, later passed to ResultActy and stored for WeChat; it is not
        // recomputed from goodsNum here.
        mTotalMoney = bean.getMoney();
        mPayMethod = bean.getPayMethod();
        goodsNum = bean.getGoodNum();
        mGoodsSum.setText(String.valueOf(goodsNum));
        // Unknown codes fall back to Alipay: a server value of "2" shows "支付宝" and sets mPayMethod
        // to "1", so the next save sends "1".
        if ("0".equals(mPayMethod)) {//微信
            payway = "微信支付";
        } else if ("1".equals(mPayMethod)) {//支付宝
            payway = "支付宝";
        } else {//默认
            payway = "支付宝";
            mPayMethod = "1";
        }
        mTvPayway.setText(payway);
        // For a count of 3 and money 59.7 this reads "3 件商品, 共 59.7元".
        mTvtotaldes.setText(goodsNum + " 件商品, 共 " + bean.getMoney() + "元");
        checkSumIV();
    }

    private void checkSumIV() {
        // The minus icon uses the greyed drawable at a count of 1, matching onClick's refusal to
        // go lower.
        if (goodsNum > 1) {
            mSumIncrease.setImageResource(R.drawable.phonemall_ic_increas);
        } else {
            mSumIncrease.setImageResource(R.drawable.phonemall_ic_increas_g);
        }
    }

    /**
     * Writes the local count, pay method and orderId into the last loaded bean and posts the whole
     * bean as JSON, so mData must come from a successful load. The count buttons stay disabled
     * until the reload or an error re-enables them. An error puts the shown count and pay method
     * back into the bean and the local fields.
     */
    private void doSaveOrderTask() {
        mSumIncrease.setClickable(false);
        mSumAdd.setClickable(false);
        // Keeps the server's count and method so onError can put them back; e.g. shown 2, plus
        // pressed, goodsNum 3 is posted, and on failure the bean and goodsNum return to 2.
        final int shownNum = mData.getGoodNum();
        final String shownPayMethod = mData.getPayMethod();
        // mPayMethod may have just been set by the pay-method dialog, so the choice is only shown
        // after the save and reload succeed.
        mData.setGoodNum(goodsNum);
        mData.setPayMethod(mPayMethod);
        mData.setOrderId(orderId);
        Gson gson = new Gson();
        String json = gson.toJson(mData);
        HttpManager.post("orders/saveOrder.do")
                .upJson(json)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        canPay = false;
                    }

                    @Override
                    public void onError(ApiException e) {
                        canPay = true;
                        mSumIncrease.setClickable(true);
                        mSumAdd.setClickable(true);
                        mData.setGoodNum(shownNum);
                        mData.setPayMethod(shownPayMethod);
                        showData(mData);
                        if (e != null) {
                            showToast("网络异常,请稍后再试");
                            Logger.d("error:" + e.getCode());
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Keeps submit blocked until initData's reload finishes and shows the
                        // saved values.
                        canPay = false;
                        initData();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_choosepay) {
            choosePayWay();
        } else if (v.getId() == R.id.sum_increase) {
            // At a count of 1 the minus click does nothing and no save is sent.
            if (goodsNum > 1) {
                goodsNum--;
                doSaveOrderTask();
            }
        } else if (v.getId() == R.id.sum_add) {
            goodsNum++;
            doSaveOrderTask();
        } else if (v.getId() == R.id.have_address || v.getId() == R.id.no_address) {
            // The edit screen gets mAddressId; only a RESULT_OK return reloads the order.
            startActivityForResult(new Intent(mContext, EditAddressActy.class)
                            .putExtra("addressId", mAddressId),
                    EDIT_ADDRESS);
        } else if (v.getId() == R.id.submit_order) {
            // Clicks during a load or save are dropped silently.
            if (canPay) {
                doPayTask();
            }
        }
    }

    private void doPayTask() {
        // Checks run in order: address first, then pay method label, then a payment already
        // running; an unknown mPayMethod matches no branch and does nothing.
        if (TextUtils.isEmpty(mAddressDtoId)) {
            showToast("请填写地址");
        } else if (TextUtils.isEmpty(payway)) {
            showToast("请选择支付方式");
        } else if (isPaying) {
            showToast("请勿重复提交");
        } else if ("0".equals(mPayMethod)) {//微信支付
            doWxPay();
        } else if ("1".equals(mPayMethod)) {//支付宝支付
            doAliPay();
        }
    }

    private void doAliPay() {
        // The order id is taken from the loaded bean, which doSaveOrderTask keeps set to orderId.
        HttpManager.post("orders/aliPayBuyGoods.do")
                .params("orderId", mData.getOrderId())
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Set as the request starts so a second submit is refused until the
                        // request or payment ends.
                        isPaying = true;
                        showProgressDialog("请求网络中...");
                    }

                    @Override
                    public void onError(ApiException e) {

                        isPaying = false;
                        removeProgressDialog();
                        if (mContext != null) {
                            showToast("支付失败,请稍后重试");
                            Logger.d("alipay:" + e.getCode());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        removeProgressDialog();
                        // The server's response string is handed unchanged to the Alipay SDK as
                        // its order string.
                        callAli2Pay(result);
                    }
                });
    }

    private void callAli2Pay(final String price) {
        // payV2 blocks until the Alipay flow returns, so it runs on a background scheduler and the
        // result is delivered on the main thread for toasts and navigation.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> subscriber) throws Exception {
                PayTask alipay = new PayTask(ConfirmOrderActy.this);
                Map<String, String> result = alipay.payV2(price, true);
                subscriber.onNext(result);
                subscriber.onComplete();
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        isPaying = false;
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // Only status "9000" counts as success and opens ResultActy with the total
                        // and first-purchase flag; any other status shows a failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showToast("购买成功");
                            Intent intent = new Intent(ConfirmOrderActy.this, ResultActy.class);
                            intent.putExtra("title", ResultActy.TITLE_BUY);
                            intent.putExtra("price", String.valueOf(mTotalMoney));
                            intent.putExtra("isFirstBuy", isFirstBuyToday);
                            startActivity(intent);
                        } else {
                            showToast("支付失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the flag on every ending, so a failed or finished Alipay call
                        // allows a new submit.
                        isPaying = false;
                    }

                    @Override
                    public void onComplete() {
                        isPaying = false;
                    }
                });
    }

    private void doWxPay() {
        // Asks the server for WeChat prepay parameters for the loaded order.
        HttpManager.get("orders/weChatPayBuyGoods.do")
                .params("orderId", mData.getOrderId())
                .execute(new CustomCallBack<WxBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        isPaying = true;
                        showProgressDialog("请求网络中...");
                    }

                    @Override
                    public void onError(ApiException e) {
                        isPaying = false;
                        removeProgressDialog();
                        if (mContext != null) {
                            showToast("支付失败,请稍后重试");
                            Logger.d("alipay:" + e.getCode());
                        }
                    }

                    @Override
                    public void onSuccess(WxBean result) {
                        removeProgressDialog();
                        // Stores the total as a float under "WxPayMoney" and sets "isLive" to
                        // false in preferences; nothing in this class reads them back.
                        SPUtils.setBool(mContext, "isLive", false);
                        SPUtils.setFloat(mContext, "WxPayMoney", (float) mTotalMoney);
                        // Cleared before the hand-off, since WeChat's result does not come back
                        // through this activity's code.
                        isPaying = false;
                        callWx2Pay(result.order);
                    }
                });
    }

    private void callWx2Pay(final WxBean.WxResult wxResult) {
        final WxBean.WxResult json = wxResult;
        // The request is sent from a new thread; a null result shows an error toast from that
        // thread instead.
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    PayReq req = new PayReq();
                    req.appId = json.getAppid();
                    req.partnerId = json.getMch_id();
                    req.prepayId = json.getPrepay_id();
                    req.nonceStr = json.getNonce_str();
                    req.timeStamp = json.getTimestamp();
                    // Fixed package value used by the WeChat SDK for app payment; the other fields
                    // come from the server's prepay result.
                    req.packageValue = "Sign=WXPay";
                    req.sign = json.getSign();
                    api.sendReq(req);
                } else {
                    // Toast needs a Looper on the calling thread, and this worker thread has none
                    // until prepare is called.
                    Looper.prepare();
                    Toast.makeText(mContext, "返回错误", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }
        };
        Thread payThread = new Thread(runable);
        payThread.start();
    }

    private void choosePayWay() {
        // The dialog is shown before its window gets the custom layout, so findViewById below
        // searches that layout.
        final AlertDialog builder = new AlertDialog.Builder(mContext, R.style.phonemall_style_dialog).create();
        builder.show();
        Window win = builder.getWindow();
        win.setContentView(R.layout.phonemall_dialog_payway);
        TextView tv_ali = (TextView) builder.findViewById(R.id.tv_ali);
        TextView tv_wechat = (TextView) builder.findViewById(R.id.tv_wechat);
        TextView tv_cancel = (TextView) builder.findViewById(R.id.tv_cancel);
        LinearLayout root = (LinearLayout) builder.findViewById(R.id.root);
        tv_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                builder.dismiss();
                // Picking a method sets the code and saves at once; the label changes only after
                // the save and reload succeed, and a failed save restores the old method.
                mPayMethod = "1";
                doSaveOrderTask();
            }
        });
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                mPayMethod = "0";
                doSaveOrderTask();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Dialog width is 90% of the screen: 1080 px gives 972 px.
        int width_w = (int) Math.round(wm.getDefaultDisplay().getWidth() * 0.9);//设置宽度
        lp.width = width_w;
        // Lifts the bottom-anchored dialog by 10 dp, 30 px at density 3.0.
        lp.y = dip2px(mContext, 10);//设置提示框的y轴偏移
        // Three rows of 45 dp: at density 2.0 that is 90 px each, 270 px in all.
        int height_h = dip2px(mContext, 45) * 3;//设置高度
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.height = height_h;
        root.setLayoutParams(params);
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 1.5 gives 15.5, cast to
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the shown order untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == EDIT_ADDRESS) {
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the payment flag as the activity goes back.
        isPaying = false;
    }
}
