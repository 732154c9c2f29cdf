/*
 * Drives the order confirmation screen for goods picked from the cart. It loads the selected
 * items, the delivery address, the shipping fee and the points and voucher deductions, shows the
 * payable sum, then creates the order and pays it through Alipay. onCreate hands the selected ids
 * to TempOrderPresenter and asks for the item list, and the results come back through the
 * TempOrderView methods below. The goods total (totalPricepay), the fee (CARRIAGE) and the
 * deductions in finalOrderInfo are shared state, and each change to them is followed by
 * setTextViewTotalPrice to redraw the sum. Payment runs as createOrder, then pay with the returned
 * id, then the Alipay client, then notifySuccess, and notifyServerUpdateOrder opens the success
 * screen.
 */
package com.fenvofen.mall.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.ebussness.model.entity.ECartReponse;
import com.fenvofen.mall.ebussness.model.entity.ECartsEntity;
import com.fenvofen.mall.ebussness.model.entity.ExpencesInfo;
import com.fenvofen.mall.ebussness.model.entity.ExpressAmount;
import com.fenvofen.mall.ebussness.model.entity.FinalOrder;
import com.fenvofen.mall.ebussness.model.entity.GoodsAdress;
import com.fenvofen.mall.ebussness.model.entity.Voucher;
import com.fenvofen.mall.ebussness.model.entity.pay.AliPayClient;
import com.fenvofen.mall.ebussness.model.entity.pay.AlipayPayParams;
import com.fenvofen.mall.ebussness.model.entity.pay.PayCallback;
import com.fenvofen.mall.ebussness.model.entity.pay.PayResourceProxy;
import com.fenvofen.mall.ebussness.presenter.TempOrderPresenter;
import com.fenvofen.mall.ebussness.ui.iview.TempOrderView;
import com.fenvofen.fulanwidget.utils.ColorUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.mall.utils.view.SwitchButton;
import com.fenvofen.mall.view.adapter.TempOrdersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also the presenter's view; deductions are kept in hundredths of the displayed
 * price unit and divided by 100 before they touch any total.
 */
public class EBusinessMakeSureOrder extends BaseActivity implements TempOrderView {

    /**
     * Extra keys under which the address chooser and the address creator return their AdressEntity
     * to onActivityResult.
     */
    public static final String ADDRESS_CHOOSE_TEMP = "address_data";
    public static final String ADDRESS_CREATED_TEMP = "address_created_data";


    private static final String TAG = "EBusinessMakeSureOrder";

    /**
     * Request codes that tell apart the three kinds of result handled in onActivityResult.
     */
    public static final int REQUEST_CHOOSE_CODE = 234;
    public static final int REQUEST_CREATE_CODE = 235;
    public static final int REQUEST_SELECT_CONUPON = 959;


    @BindView(R.id.total_price)
    TextView totalPrice;

    @BindView(R.id.tv_adresscontent)
    TextView tvAdresscontent;
    @BindView(R.id.tv_phoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.mListView)
    NoScrollListView mListView;

    @BindView(R.id.iv_desc_exprence)
    ImageView ivDescExprence;

    @BindView(R.id.tv_exprence)
    TextView tvExprence;


    @BindView(R.id.tv_select_priceed)
    TextView tv_select_priceed;
    @BindView(R.id.tv_express_price)
    TextView tv_express_price;


    @BindView(R.id.toggleExpence)
    SwitchButton toggleExpence;

    @BindView(R.id.ll_go_adress)
    LinearLayout llGoAdress;

    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.rl_vorchoers)
    RelativeLayout rl_vorchoers;

    @BindView(R.id.rl_title_conupon)
    RelativeLayout rlTitleConupon;
    @BindView(R.id.tv_conupon_price)
    TextView tvConuponPrice;
    @BindView(R.id.arrow_coupon)
    ImageView arrowCoupon;

    @BindView(R.id.lines)
    View lines;

    @BindView(R.id.tv_conupon)
    TextView tvConupon;
    @BindView(R.id.iv_desc_conupon)
    ImageView ivDescConupon;


    /**
     * 快递费
     */
    public double CARRIAGE = 6;
    private TempOrderPresenter tempOrderPresenter;

    private TempOrdersAdapter adapter;
    private View firstadress;

    /**
     * Position of the chosen voucher, -1 when none; it is sent to ConponableActy, read back from
     * its result and reset to -1 when the picker is cancelled.
     */
    private int selected_postion = -1;

    /**
     * Body of the shipping fee request: updateAddressGoods fills goodsList and getExpress fills
     * address before it is serialised to JSON.
     */
    final ExpressAmount expressAmount = new ExpressAmount();
    /**
     * Holds the deductions and the payable sum before shipping; exprencePrice and voucherPrice are
     * in hundredths and are subtracted from totalPricepay after dividing by 100.
     */
    final FinalOrder finalOrderInfo = new FinalOrder();
    public int EXPRENCE;
    public String orderId;
    public String tradeNo;
    /**
     * Goods total parsed from the server's priceStr; it stays 0 until showTempOrderList runs.
     */
    double totalPricepay;
    /**
     * Starts as an empty entity rather than null, so getExpress can read province before any
     * address loads; clickPayMoney still refuses to pay while its id is null or empty.
     */
    public AdressEntity currentEntity = new AdressEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acitivity_temporders);
        ButterKnife.bind(this);
        tempOrderPresenter = TempOrderPresenter.newInstance(this);
        firstadress = findViewById(R.id.firstadress);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.title_temporder);
        adapter = new TempOrdersAdapter(this);
        mListView.setAdapter(adapter);
        // The cart ids chosen on the launching screen go to the presenter before the list is
        // requested.
        String selectedids = getIntent().getStringExtra("selectedids");
        tempOrderPresenter.setSelectedId(selectedids);
        tempOrderPresenter.getAllTempOrderList();
        // Tapping the shown address opens the chooser, whose pick comes back under
        // REQUEST_CHOOSE_CODE.
        firstadress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EBusinessMakeSureOrder.this, EBusinessAdressChoose.class);
                startActivityForResult(intent, REQUEST_CHOOSE_CODE);
            }
        });
        // The voucher picker gets the current selection position, and both its OK and its cancel
        // results are handled under REQUEST_SELECT_CONUPON.
        rl_vorchoers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EBusinessMakeSureOrder.this, ConponableActy.class);
                intent.putExtra("selected_postion", selected_postion);
                startActivityForResult(intent, REQUEST_SELECT_CONUPON);
            }
        });
    }

    /**
     * IntroInfoActy is opened with type 0 here and with type 1 from goToconupon.
     */
    @OnClick(R.id.iv_desc_exprence)
    public void goToExpenceInfo(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        openActivity(IntroInfoActy.class, bundle);
    }

    @OnClick(R.id.iv_desc_conupon)
    public void goToconupon(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        openActivity(IntroInfoActy.class, bundle);
    }


    /**
     * Shows the address, replaces currentEntity and recomputes shipping. An empty name, address or
     * phone number gets fixed placeholder text instead.
     */
    private void updateAddressinfo(AdressEntity adressData) {
        llGoAdress.setVisibility(View.GONE);
        firstadress.setVisibility(View.VISIBLE);
        currentEntity = adressData;
        if (TextUtils.isEmpty(adressData.userName)) {
            tvUserName.setText("用户名:无");
        } else {
            tvUserName.setText(adressData.userName);
        }
        if (TextUtils.isEmpty(adressData.address)) {
            tvAdresscontent.setText("收货地址:无");
        } else {
            // The default-address label is coloured with colorPrimary and followed by
            // getFullAdress() and getaddress() joined together.
            SpannableStringBuilder builder = ColorUtils.getSpannableStringBuilder(
                    getContext().getResources().getString(R.string.goods_default_address), adressData.getFullAdress() + adressData.getaddress(), getContext().getResources().getColor(R.color.colorPrimary));
            tvAdresscontent.setText(builder);
        }
        if (TextUtils.isEmpty(adressData.telephone)) {
            tvPhoneNum.setText("手机号码:无");
        } else {
            tvPhoneNum.setText(adressData.telephone);
        }
        // Re-run because the fee request carries the province of the new address.
        getExpress(expressAmount);
        if (Constant.DEBUG)
            Log.d(TAG, "updateAddressinfo: expressAmount" + expressAmount);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.showLoading();
        }
    }


    @Override
    public void showAdresses(List<AdressEntity> adresses) {
        // With addresses, the default one is shown. With none, the add-address row is shown and
        // shipping is still requested using the current, possibly empty, currentEntity.
        if (adresses != null && adresses.size() > 0) {
            firstadress.setVisibility(View.VISIBLE);
            llGoAdress.setVisibility(View.GONE);
            AdressEntity defaultAd = getDefaultAdress(adresses);
            updateAddressinfo(defaultAd);
        } else {
            firstadress.setVisibility(View.GONE);
            llGoAdress.setVisibility(View.VISIBLE);
            getExpress(expressAmount);
        }
    }

    /**
     * Returns the first entry whose isDefault is "1", else the first entry; the list must be
     * non-empty, since get(0) throws on an empty one.
     */
    public AdressEntity getDefaultAdress(List<AdressEntity> adresses) {
        for (AdressEntity address : adresses) {
            if ("1".equals(address.isDefault)) {
                return address;
            }
        }

        AdressEntity address = adresses.get(0);
        return address;
    }


    @Override
    public void showOrderCreateProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenrderCreateProgress() {
        removeProgressDialog();
    }



    /**
     * The fee depends on the goods total read at call time. Below 99 the presenter is asked, and
     * showexpressAmount later sets CARRIAGE; at 99 or more shipping is free. For example, a total
     * of 120 gives CARRIAGE 0 at once, while 80 keeps the old CARRIAGE (6 at start) until the
     * reply. If this runs before showTempOrderList, totalPricepay is still 0 and the request path
     * is taken.
     */
    public void getExpress(ExpressAmount expressAmount) {
        // String concatenation turns a null province into the text "null" instead of throwing.
        expressAmount.address = "" + currentEntity.province;
        String json = JSON.toJSONString(expressAmount);
        if (Constant.DEBUG)
            Log.d(TAG, "getExpress json" + json);
        if (totalPricepay < 99) {
            tempOrderPresenter.getExpressAmount(json);
        } else {
            // No request is made on this branch, so the content view is switched on here.
            showSuccess();
            CARRIAGE = 0;
        }
        // Redraws at once with the current CARRIAGE, which the request branch may replace later.
        setTextViewTotalPrice();

    }


    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showExperenceSeccuess(final ExpencesInfo expencesInfo) {

        // getActuExpence gives the deduction in hundredths, so 350 shows as ¥3.5.
        tvExprence.setText(String.format(getContext().getResources().getString(R.string.exprence_order),
                expencesInfo.getExp(), "￥" + ((double) adapter.getActuExpence(expencesInfo)) / 100d));
        // Each call installs a new listener in place of the old one, capturing this expencesInfo.
        toggleExpence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Switching on passes expencesInfo and finalOrderInfo to the adapter, and
                // switching off zeroes the deduction. Either way the payable sum is rebuilt from
                // totalPricepay.
                if (isChecked) {
                    finalOrderInfo.userdExpec = true;
                    adapter.computerActuExpence(expencesInfo, finalOrderInfo);
                    if (Constant.DEBUG)
                        Log.d(TAG, "onCheckedChanged: ( finalOrderInfo.exprencePrice / 10.0)" + (finalOrderInfo.exprencePrice) / 100.0);

                } else {
                    finalOrderInfo.userdExpec = false;
                    finalOrderInfo.exprencePrice = 0;
                }
                // For example, totalPricepay 150, exprencePrice 500 and voucherPrice 1000 give 150
                // - 5 - 10 = 135.
                finalOrderInfo.totalOrderPrice = totalPricepay - ((double) finalOrderInfo.exprencePrice) / 100.0 - ((double) finalOrderInfo.voucherPrice) / 100.0;
                if (Constant.DEBUG)
                    Log.d(TAG, "totalOrderPrice  " + finalOrderInfo.totalOrderPrice + " totalPtotalP " + totalPricepay);

                setTextViewTotalPrice();
            }
        });

    }


    @Override
    public void showAddSelectedSussess(String message) {
    }

    /**
     * The new order id is stored and payment for it is requested at once.
     */
    @Override
    public void createOrderSussess(String orderid) {


        this.orderId = orderid;
        tempOrderPresenter.pay(orderId);
        if (Constant.DEBUG)
            Log.d(TAG, "clickPayMoney:  currentEntity.id" + currentEntity.id + "orderId:" + orderId);


    }

    /**
     * Opens the success page and finishes, so Back does not return to the paid order.
     */
    @Override
    public void notifyServerUpdateOrder(String message) {
        openActivity(EbusinessSuccess.class);
        this.finish();
    }

    /**
     * 更新获取快递包裹大小
     */
    public void updateAddressGoods(List<ECartsEntity> lst) {
        // Each cart line becomes a goodsId plus its count as text; the list replaces
        // expressAmount.goodsList, so the next getExpress sends it.
        List<GoodsAdress> GoodsAdress = new ArrayList<>();
        for (ECartsEntity en : lst) {
            GoodsAdress entity = new GoodsAdress();
            entity.count = en.count + "";
            entity.goodsId = en.id;
            GoodsAdress.add(entity);
        }
        expressAmount.goodsList = GoodsAdress;

    }

    @Override
    public void showTempOrderList(ECartReponse lst) {
        adapter.reFreshItem(lst.list);
        updateAddressGoods(lst.list);
        // Double.parseDouble throws on null or non-numeric priceStr.
        totalPricepay = Double.parseDouble(lst.priceStr);
        // The payable total is recomputed from the goods price, keeping any points or voucher
        // deduction already held in finalOrderInfo.
        finalOrderInfo.totalOrderPrice = totalPricepay - ((double) finalOrderInfo.exprencePrice) / 100.0 - ((double) finalOrderInfo.voucherPrice) / 100.0;
        if (Constant.DEBUG)
            Log.d(TAG, "showSussess: " + totalPricepay);
        setTextViewTotalPrice();
    }

    @Override
    public void showexpressAmount(String s) {
        // The reply is taken as the fee in the displayed unit, not hundredths, because it is added
        // to the total unchanged.
        CARRIAGE = Double.parseDouble(s);
        setTextViewTotalPrice();
        if (Constant.DEBUG)
            Log.i(TAG, "showexpressAmount: " + s);
    }

    @Override
    public void showAddressError(String msg) {
        showCenterToast("收货地址加载失败");
    }

    @Override
    public void showExperenceError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showNotifyServerUpdateOrderError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showCreateOrderError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showAddSelectedError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showTempOrderListError(String msg) {
        showCenterToast(msg);
    }

    @Override
    public void showExpressAmountError(String msg) {
        // Retrying reloads the whole item list, not only the fee.
        if (progressLayout != null) {
            progressLayout.showError(msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempOrderPresenter.getAllTempOrderList();
                }
            });
        }
    }

    @Override
    public void showOrderInfoSeccuess(String orderinfo) {
        // orderinfo becomes the Alipay pay parameters. Cancel shows a toast and closes the screen,
        // waiting only shows a toast, and success reports to the presenter through notifySuccess.
        AliPayClient client = new AliPayClient(getContext());
        client.setParm(new AlipayPayParams(orderinfo));
        PayResourceProxy resourceProxy = PayResourceProxy.newInstance(client);
        resourceProxy.pay(new PayCallback() {
            @Override
            public void onCancle(String resultInfo, String resultStatus) {
                showToast(R.string.paycancle);
                EBusinessMakeSureOrder.this.finish();

            }

            @Override
            public void onWaitting(String state, String resultStatus) {
                showToast(R.string.paywaiting);
            }

            @Override
            public void onSuccess(String resultInfo, String resultStatus) {
                tempOrderPresenter.notifySuccess();
            }

        });
    }

    @Override
    public void showOrderInfoProgress() {
        showProgressDialog("请稍候");

    }

    @Override
    public void hiddenOrderInfoprogress() {
        removeProgressDialog();

    }

    @Override
    public void showErrorOrderInfo(String error) {
        showToast(error);

    }

    @Override
    public void showSuccess() {
        // Shows the empty message when the adapter holds no items, otherwise the content.
        if (adapter.getCount() == 0) {
            if (progressLayout != null) {
                progressLayout.showEmpty("您还没有订单");
            }
        } else {
            if (progressLayout != null) {
                progressLayout.showContent();
            }
        }
    }

    @Override
    public void showError(String msg) {
    }

    @OnClick(R.id.btn_adressadd)
    public void createAddress(View view) {
        // The new address comes back under REQUEST_CREATE_CODE.
        Intent intent = new Intent(this, EBusinessAdressCreate.class);
        startActivityForResult(intent, REQUEST_CREATE_CODE);
    }


    public void setTextViewTotalPrice() {

        // The shown sum is totalOrderPrice plus CARRIAGE, cast to float: 135.0 plus 6.0 shows
        // ¥141.0.
        totalPrice.setText("￥" + (float) (finalOrderInfo.totalOrderPrice + CARRIAGE));

        // The voucher row and its divider are shown only for a non-zero voucherPrice.
        if (finalOrderInfo.voucherPrice != 0) {
            tvConuponPrice.setText("￥-" + finalOrderInfo.voucherPrice / 100.0);
            rlTitleConupon.setVisibility(View.VISIBLE);
            lines.setVisibility(View.VISIBLE);
        } else {
            rlTitleConupon.setVisibility(View.GONE);
            lines.setVisibility(View.GONE);
        }
        tv_express_price.setText("+" + CARRIAGE);
    }

    @OnClick(R.id.cid_tv_payMoney)
    public void clickPayMoney(View view) {
        // Payment needs a loaded address that has an id.
        if (currentEntity == null)

        {
            showCenterToast("请填写收货地址");
            return;
        }
        if (TextUtils.isEmpty(currentEntity.id)) {
            showCenterToast("请填写收货地址");
            return;
        }
        // The points deduction counts only while the switch is on.
        int finalexPrice = 0;
        if (finalOrderInfo.userdExpec) {
            finalexPrice = finalOrderInfo.exprencePrice;
        }

        if (Constant.DEBUG)
            Log.d(TAG, "clickPayMoney:finalexPrice " + finalexPrice / 10);
        // finalexPrice / 10 is integer division, so 355 becomes 35; the amount sent includes
        // shipping.
        tempOrderPresenter.createOrder(currentEntity.id, finalexPrice / 10, finalOrderInfo.voucherId, "",
                (double) (finalOrderInfo.totalOrderPrice + CARRIAGE));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK.
        if ((-1) == resultCode) {
            switch (requestCode) {
                case REQUEST_CHOOSE_CODE:
                    // Both address cases go through updateAddressinfo, which also requests
                    // shipping again.
                    AdressEntity adressentity = (AdressEntity) data.getSerializableExtra(ADDRESS_CHOOSE_TEMP);
                    updateAddressinfo(adressentity);
                    if (Constant.DEBUG)
                        Log.d(TAG, "onActivityResult:REQUEST_CHOOSE_CODE " + adressentity);
                    break;
                case REQUEST_CREATE_CODE:
                    AdressEntity address_created = (AdressEntity) data.getSerializableExtra(ADDRESS_CREATED_TEMP);
                    if (Constant.DEBUG)
                        Log.d(TAG, "onActivityResult:REQUEST_CREATE_CODE " + address_created);
                    updateAddressinfo(address_created);
                    break;
                case REQUEST_SELECT_CONUPON:
                    // The denomination is in hundredths and is shown divided by 100.
                    // computerActuVoucher gets the face value and finalOrderInfo, and the total
                    // below uses finalOrderInfo.voucherPrice.
                    Voucher conupan = (Voucher) data.getSerializableExtra("voucher");
                    selected_postion = data.getIntExtra("selected_postion", -1);
                    tv_select_priceed.setText("已选择  ￥" + (double) conupan.getDenomination() / 100.0 + "元 抵用劵");
                    finalOrderInfo.voucherId = conupan.id;
                    if (Constant.DEBUG)
                        Log.d(TAG, "onActivityResult:RESULT_OK REQUEST_SELECT_CONUPON" + conupan);
                    adapter.computerActuVoucher(conupan.getDenomination(), finalOrderInfo);
                    finalOrderInfo.totalOrderPrice = totalPricepay - ((double) finalOrderInfo.exprencePrice) / 100.0 - ((double) finalOrderInfo.voucherPrice) / 100.0;
                    if (Constant.DEBUG)
                        Log.d(TAG, "onActivityResult:RESULT_OK finalOrderInfo.voucherPrice" + finalOrderInfo.voucherPrice);

                    setTextViewTotalPrice();
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                // Cancelling the picker clears any chosen voucher and its deduction, keeps the
                // points deduction, and resets the selection to -1.
                case REQUEST_SELECT_CONUPON:
                    tv_select_priceed.setText("");
                    finalOrderInfo.voucherId = "";
                    finalOrderInfo.voucherPrice = 0;
                    if (Constant.DEBUG)
                        Log.d(TAG, "onActivityResult:RESULT_CANCELED REQUEST_SELECT_CONUPON");
                    finalOrderInfo.totalOrderPrice = totalPricepay - ((double) finalOrderInfo.exprencePrice) / 100.0 - ((double) finalOrderInfo.voucherPrice) / 100.0;
                    setTextViewTotalPrice();
                    selected_postion = -1;
                    break;
                default:
                    break;
            }
        }
    }
}
