/*
 * Shows a checkout screen for the lessons a caller selected, and pays for them from the account
 * balance, through Alipay or through WeChat Pay. onCreate registers with WeChat and the event bus
 * and reads the intent extras. It then sums the checked lessons into the displayed totals and asks
 * the server whether this is a first purchase, storing the answer for the result screen. The buy
 * button calls buyCourse when isBalance is set; otherwise it opens a bottom menu whose choice sets
 * pay_mode and starts the Alipay or the WeChat order request. The can flag is shared by both
 * request paths to block repeat submissions while a request or payment is in flight.
 */
package com.fenvofen.liveclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.SPUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.liveclass.adapter.PurchaseAdapter;
import com.fenvofen.liveclass.base.BaseActivity;
import com.fenvofen.liveclass.bean.EventEntry;
import com.fenvofen.liveclass.bean.PayResult;
import com.fenvofen.liveclass.bean.ScheduleBean;
import com.fenvofen.liveclass.bean.WenXinBean;
import com.fenvofen.liveclass.util.DataDetail;
import com.fenvofen.liveclass.view.BottomMenuFragment;
import com.fenvofen.liveclass.view.DividerItemDecoration;
import com.fenvofen.liveclass.view.MenuItem;
import com.fenvofen.liveclass.view.MenuItemOnClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {
    /**
     * Set in initView to the new price of the last checked lesson in list order, or 0 when none is
     * checked. buyCourse refuses a balance purchase when balance is below it.
     */
    private float all_price;
    private TextView mTv_info;
    private RelativeLayout mRl_mode;
    private TextView mTv_child, mTv_title, mTv_price, mTv_mode, mTv_hint;
    private TextView mTv_long, mTv_time, mTv_teacher;
    private RecyclerView mRv_detail;
    private PurchaseAdapter mAdapter;
    private Context mContext;
    private IWXAPI api;
    /**
     * Replaced in getIntents by the serialized "bean" extra, so it is null when that extra is
     * absent; initView checks for that.
     */
    private List<ScheduleBean.ListBean> mListBeans = new ArrayList<>();
    private List<String> mStrings = new ArrayList<>();
    /**
     * Copied from intent extras; total_price is later passed to the result screen as "noun" and
     * stored before a WeChat payment.
     */
    private String time, title, child_name, teacher, total_price;
    /**
     * mId is sent as sonId and classId as id. courseId joins the checked lesson ids with a
     * trailing comma, e.g. "12,15,".
     */
    private String mId, classId, courseId;
    private RelativeLayout mRl_model;
    /**
     * Holds the Alipay entry at index 0 and the WeChat entry at index 1. choosePay matches the
     * tapped text against these entries, so the two texts must stay distinct.
     */
    private List<MenuItem> mMenuList = new ArrayList<>();
    private boolean isBalance = false;//是否使用余额
    /**
     * Cleared in each request's onStart and set again on a request error or a failed Alipay
     * result. A successful balance purchase leaves it false, so a second tap is refused.
     */
    private boolean can = true;//可否提交
    /**
     * Written by fetchBalance only when the balance covers all_price; buyCourse compares it to
     * all_price.
     */
    private int balance;
    private int pay_mode = 1;//支付方式(1为支付宝，2为微信)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_pay);
        mContext = this;
        // The WeChat API object is created and registered here so buyCourseByWeixin can later send
        // a PayReq through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Needed for onMessageEvent to receive events; onDestroy undoes it.
        EventUtil.register(this);
        // getIntents must run before initView, which reads mListBeans, and findView must run
        // before initView, which uses the views.
        getIntents();
        findView();
        initView();
        judgeFirst();
    }

    //查询是否首次，结果存入 isFirst
    private void judgeFirst() {
        // A failed request stores true, so PayResultActivity treats the user as first-time and
        // shows no score toast.
        HttpManager.get("excellentCourses/booleanParentIntegral?").execute(new CustomCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                SPUtils.setBool(PayActivity.this, "isFirst", true);
            }

            @Override
            public void onSuccess(Boolean isFirt) {
                removeProgressDialog();
                SPUtils.setBool(PayActivity.this, "isFirst", isFirt);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中...");
            }
        });
    }

    //获取用户账户信息
    private void fetchBalance() {
        HttpManager.get("excellentCourses/getMyAccount.do?").execute(new CustomCallBack<Integer>() {
            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
            }


            @Override
            public void onSuccess(Integer price) {
                removeProgressDialog();
                // The balance is used only when it covers all_price and all_price is non-negative.
                // For example, a balance of 50 against 30 shows the balance and sets isBalance,
                // while a balance of 20 falls back to the Alipay label.
                if (price >= all_price && all_price >= 0) {
                    mTv_mode.setText("余额：¥ " + price);
                    balance = price;
                    isBalance = true;
                } else {
                    mTv_mode.setText("支付宝");
                    isBalance = false;
                }
            }


            @Override
            public void onStart() {
                super.onStart();

            }
        });
    }


    private void getIntents() {
        // The menu entries are added here, before choosePay copies them.
        mMenuList.add(new MenuItem("支付宝   ", R.drawable.live_alipay));
        mMenuList.add(new MenuItem("微信支付", R.drawable.live_wechatpay));
        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        title = intent.getStringExtra("title");
        child_name = intent.getStringExtra("childname");
        teacher = intent.getStringExtra("teacher");
        total_price = intent.getStringExtra("price");
        mId = intent.getStringExtra("id");
        classId = intent.getStringExtra("classid");
        mListBeans = (List<ScheduleBean.ListBean>) intent.getSerializableExtra("bean");
    }

    private void initView() {
        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRv_detail.setLayoutManager(manager);
        // The adapter starts empty and receives only the checked lessons below.
        mAdapter = new PurchaseAdapter(new ArrayList<ScheduleBean.ListBean>());
        mRv_detail.addItemDecoration(new DividerItemDecoration(this, 0));
        mAdapter.setType(1);
        List<ScheduleBean.ListBean> list = new ArrayList<>();
        float total = 0, price = 0;
        int count = 0;
        StringBuffer stringBuffer = new StringBuffer();
        if (mListBeans != null && mListBeans.size() > 0) {
            // Only lessons with isCheck true count. For example, two checked lessons with ids 12
            // and 15 priced 30 and 45 give count 2, total 75 and courseId "12,15,".
            for (ScheduleBean.ListBean bean : mListBeans) {
                if (bean.isCheck()) {
                    stringBuffer.append(bean.getId() + ",");
                    price = bean.getClassNewPrice();
                    count++;
                    list.add(bean);
                    total = total + price;
                }
            }
            courseId = stringBuffer.toString();
            // In the example above this is 45, the price of the last checked lesson.
            all_price = price;
            if (list != null && list.size() > 0)
                mAdapter.setNewData(list);
        } else {
            showShortToast(mContext, "暂无数据");
        }
        String str1 = "共  <font color='#ff7900'> " + count + "</font>次课";
        // Each lesson counts as two class hours, so 3 lessons display 6.
        String str2 = "(合计  <font color='#ff7900'>  " + count * 2 + "</font>课时)";
        String s = "合计:  <font color='#98CD86'> ¥ " + DataDetail.saveCount(2, total) + "</font>";
        mTv_long.setText(Html.fromHtml(str1));
        mTv_hint.setText(Html.fromHtml(str2));
        mTv_price.setText("¥" + DataDetail.saveCount(2, total));
        // A zero total, from nothing checked or only free lessons, marks the order as balance-paid
        // and hides the payment-mode row, so the buy button calls buyCourse directly.
        if (total == 0) {
            isBalance = true;
            findViewById(R.id.rl_child).setVisibility(View.GONE);
        } else {
            isBalance = false;
        }
        mRv_detail.setAdapter(mAdapter);
        showView();
        findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBalance) {//选择使用余额支付
                    buyCourse();

                } else {
                    // With no balance payment, the buyer picks Alipay or WeChat from the bottom
                    // menu first.
                    choosePay();
                }
            }
        });
    }

    //微信购买
    private void buyCourseWeixin() {
        // Sends the same id, sonId and classIds parameters as buyCourse, but to the WeChat order
        // endpoint, which answers with the fields of a WeChat pay request.
        GetRequest r = (GetRequest) HttpManager.get("appwxpay/buyAlipayChildClassList.do").params("id", classId)
                .params("sonId", mId).params("classIds", courseId);
        r.execute(new CustomCallBack<WenXinBean>() {
            @Override
            public void onError(ApiException e) {
                can = true;
                if (e != null)
                    showToast(e.getMessage());
                removeProgressDialog();
            }

            @Override
            public void onSuccess(WenXinBean price) {
                removeProgressDialog();
                // The returned bean is turned into a PayReq and sent to WeChat in
                // buyCourseByWeixin.
                buyCourseByWeixin(price);
            }

            @Override
            public void onStart() {
                super.onStart();
                can = false;
                showProgressDialog("请求网络中...");
            }
        });
    }

    private void buyCourse() {
        if (!can) {
            showToast("请勿重复提交");
        } else {
            String url = null;
            // Balance mode uses the balance endpoint and is refused locally when balance is below
            // all_price. Otherwise the Alipay endpoint returns an order string.
            if (isBalance) {
                url = "excellentCourses/buyChildClassList.do?";
                if (balance < all_price) {
                    showToast("余额不足");
                    return;
                }
            } else {
                url = "appalipay/buyAlipayChildClassList.do?";
            }
            GetRequest r = (GetRequest) HttpManager.get(url).params("id", classId)
                    .params("sonId", mId).params("classIds", courseId);
            r.execute(new CustomCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    can = true;
                    if (e != null)
                        showToast(e.getMessage());
                    removeProgressDialog();
                }

                @Override
                public void onSuccess(String price) {
                    removeProgressDialog();
                    // In balance mode the server's reply text is shown, and the result screen
                    // opens with type 1.
                    if (isBalance) {
                        can = false;
                        showToast(price);
                        Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        // choosePay routes WeChat elsewhere, so pay_mode is 1 here and the reply
                        // is the Alipay order string.
                        if (pay_mode == 1)
                            buyCourseByAli(price);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    can = false;
                    showProgressDialog("请求网络中...");
                }
            });
        }
    }

    //微信支付
    private void buyCourseByWeixin(final WenXinBean json) {
        // Stores a live flag and the price in shared preferences before handing off to WeChat.
        SPUtils.setBool(mContext, "isLive", true);
        if (total_price != null)
            SPUtils.setString(mContext, "livepice", total_price);
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    // All fields come from the server's order bean except packageValue, which
                    // WeChat app payments expect to be "Sign=WXPay".
                    PayReq req = new PayReq();
                    req.appId = json.getAppid();
                    req.partnerId = json.getMch_id();
                    req.prepayId = json.getPrepay_id();
                    req.nonceStr = json.getNonce_str();
                    req.timeStamp = json.getTimestamp();
                    req.packageValue = "Sign=WXPay";
                    req.sign = json.getSign();
                    api.sendReq(req);
                } else {
                    // A plain worker thread has no Looper, so one is prepared before the Toast is
                    // shown; Looper.loop then keeps this thread running.
                    Looper.prepare();
                    Toast.makeText(PayActivity.this, "返回错误", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }
        };
        Thread payThread = new Thread(runable);
        payThread.start();
    }

    private void buyCourseByAli(final String price) {
        // payV2 blocks while the Alipay screen is up, so it runs on the computation scheduler and
        // the result is handled on the main thread.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {


            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> subscriber) throws Exception {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(price, true);
                subscriber.onNext(result);
                subscriber.onComplete();

            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showToast("购买成功");
                            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                            // The price goes along as "noun", which PayResultActivity parses to
                            // show a score.
                            intent.putExtra("noun", total_price);
                            intent.putExtra("type", 1);
                            startActivity(intent);

                        } else {
                            showToast("支付失败");
                            // A failed payment clears the submit guard so the buyer can try again.
                            can = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    private View addFootView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_pay_footview_layout, null);
        return view;
    }

    private void showView() {
        mTv_child.setText("当前开通对象: " + child_name);
        mTv_teacher.setText(teacher + "上课老师：");
        mTv_time.setText("上课时间" + time);
        mTv_info.setText("¥" + " " + total_price);
        mTv_title.setText(title);
    }

    private void findView() {
        mTv_info = (TextView) findViewById(R.id.tv_info);
        // This is the rl_child row that initView hides when the total is zero.
        mRl_mode = (RelativeLayout) findViewById(R.id.rl_child);
        mTv_child = (TextView) findViewById(R.id.tv_person);
        mTv_price = (TextView) findViewById(R.id.tv_price);
        mTv_hint = (TextView) findViewById(R.id.tv_hint);
        mTv_long = (TextView) findViewById(R.id.tv_durating);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_teacher = (TextView) findViewById(R.id.tv_teacher);
        mRv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        mTv_mode = (TextView) findViewById(R.id.tv_mode);
        mRl_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    private void choosePay() {
        // Builds fresh MenuItem copies of mMenuList each time the menu is shown, each with its own
        // click listener bound to this fragment.
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment(16);
        final List<MenuItem> menuItemList = new ArrayList<>();
        for (MenuItem menu : mMenuList) {
            MenuItem menuItem = new MenuItem();
            menuItem.setText(menu.getText());
            menuItem.setDrawable(menu.getDrawable());
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    // The tapped text picks the mode: the index 0 text selects Alipay (pay_mode 1)
                    // and the index 1 text selects WeChat (pay_mode 2). A text matching neither
                    // leaves pay_mode unchanged.
                    String content = menuItem.getText();
                    if (content.equals("余额")) {
                        isBalance = true;
                        content = content + ":  ¥ " + balance;
                    } else if (content.equals(mMenuList.get(0).getText())) {
                        isBalance = false;
                        pay_mode = 1;
                    } else if (content.equals(mMenuList.get(1).getText())) {
                        isBalance = false;
                        pay_mode = 2;

                    }
                    mTv_mode.setText(content);
                    // Any mode other than WeChat, including balance, goes through buyCourse, which
                    // branches on isBalance.
                    if (pay_mode == 2) {//选择微信
                        buyCourseWeixin();
                    } else {
                        buyCourse();
                    }
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    /**
     * EventBus接收消息,在主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntry event) {
        // Opens the result screen with type 1 but no "noun" extra, so that screen shows no score
        // toast.
        if (event != null && event.isLive()) {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
}
