/*
 * Runs an Alipay payment off the main thread and reports its outcome through a PayCallback on the
 * main thread. setParm must supply the order string first; pay stores the callback, starts a
 * worker thread that runs PayTask, and posts the raw result string to a main-looper Handler, which
 * parses it with PayResult and picks one callback method from the status. Because the callback
 * field is shared, a second pay before the first returns sends both results to the newer callback.
 */
package com.fenvofen.mall.ebussness.model.entity.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.fenvofen.mall.Constant;

public class AliPayClient implements PayResource {

  private static final String TAG = "AliPayClient";
  private static final int SDK_PAY_FLAG = 1;

  private PayCallback callback;

  private Context context;

  AlipayPayParams mAlipayPayParams;

  public void setParm(AlipayPayParams params) {

    this.mAlipayPayParams = params;
  }

  /**
   * The context must be an Activity, because the worker thread casts it to one for PayTask; any
   * other Context fails there with a ClassCastException.
   */
  public AliPayClient(Context context) {
    this.context = context;
  }

  Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          PayResult payResult = new PayResult((String) msg.obj);
          Log.d(TAG, "handleMessage: " + payResult);
          String resultInfo = payResult.getResult();
          Log.d(TAG, "handleMessage: " + resultInfo + " resultStatus:" + payResult.getResultStatus());

          String resultStatus = payResult.getResultStatus();

          // 判断resultStatus 为“9000”则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            callback.onSuccess(resultInfo, resultStatus);
          } else {
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
              callback.onWaitting(resultInfo, resultStatus);
            } else {
              // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
              callback.onCancle(resultInfo, resultStatus);
            }
          }
          break;
        }
        default:
          break;
      }
    }
  };

  @Override public void pay(PayCallback callback) {
    this.callback = callback;
    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        PayTask alipay = new PayTask((Activity) context);


        // If setParm was never called, mAlipayPayParams is null and this throws on the worker
        // thread, so no callback is ever made.
        String payInfo = mAlipayPayParams.orderinfo;
        if (Constant.DEBUG) {

          Log.d(TAG, "payInfo: " + payInfo);
        }
        // PayTask.pay blocks until the payment flow ends and returns the raw result string, which
        // is why it runs here and not on the main thread.
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }
}
