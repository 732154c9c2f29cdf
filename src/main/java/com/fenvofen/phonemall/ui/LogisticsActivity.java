/*
 * Shows the shipping address, carrier, waybill number and tracking steps for either a purchase
 * order or a returned phone, based on a type and an id passed in the Intent. onCreate reads the
 * extras, binds the views and calls fetchData. fetchData picks the endpoint and query parameter
 * name from the type and fills the views from the response. setExpressDetails then inflates one
 * row per trace into expressLl.
 */
package com.fenvofen.phonemall.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.bean.LogisticsBean;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class LogisticsActivity extends BaseActivity {
    /**
     * Compared against the logisticsType extra. Any other value, including the default -1 when the
     * extra is missing, takes the return-phone path.
     */
    public static int TYPE_ORDERPHONE = 2928;
    public static int TYPE_BACKPHONE = 2929;
    private int mLogisticsType;
    private String mId;
    private TextView address, expressCompany, expressNo;
    private LinearLayout expressLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonemall_acty_logistics);
        initToolbar(R.id.toolbar, true);
        ((TextView) mToolbar.findViewById(R.id.center_title)).setText("物流信息");
        if (getIntent() == null) {
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }
        mLogisticsType = getIntent().getIntExtra("logisticsType", -1);
        mId = getIntent().getStringExtra("logistics");

        address = (TextView) getViewById(R.id.address);
        expressCompany = (TextView) getViewById(R.id.express_company);
        expressNo = (TextView) getViewById(R.id.express_no);
        expressLl = (LinearLayout) getViewById(R.id.express_ll);
        fetchData();
    }

    private void fetchData() {
        String url;
        // Orders use the orders endpoint keyed by "orderId"; every other type uses the
        // mobileReturn endpoint keyed by "id".
        if (mLogisticsType == TYPE_ORDERPHONE) {
            url = "orders/wuLiuInfo.do";
        } else {
            url = "mobileReturn/wuLiuInfo.do";
        }
        showProgressDialog("请稍等");
        HttpManager.get(url)
                .params(mLogisticsType == TYPE_ORDERPHONE ? "orderId" : "id", mId)
                .execute(new CustomCallBack<LogisticsBean>() {
                    @Override
                    public void onSuccess(LogisticsBean logisticsBean) {
                        removeProgressDialog();
                        address.setText("收货地址：" + logisticsBean.getArea());
                        // The carrier and waybill lines are only overwritten when the value is
                        // non-empty; otherwise the layout's own text stays.
                        if (!TextUtils.isEmpty(logisticsBean.getExcompanyNo())) {
                            expressCompany.setText("物流公司：" + logisticsBean.getExcompanyNo());
                        }
                        if (!TextUtils.isEmpty(logisticsBean.getExpressNo())) {
                            expressNo.setText("运单编号：" + logisticsBean.getExpressNo());
                        }
                        if (logisticsBean.getTraces() != null) {
                            setExpressDetails(logisticsBean.getTraces());
                        } else {
                            showToast("暂无物流信息");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        if (null != mContext) {
                            showToast("网络异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * A single trace uses the position_one marker. With more than one trace, the list is walked
     * from its last element to its first, so the last element appears at the top with
     * position_two, middle rows use position_three, and index 0 sits at the bottom with
     * position_four. For example, three traces render indices 2, 1 and 0 with markers two, three
     * and four. An empty list adds no rows.
     */
    private void setExpressDetails(List<LogisticsBean.Trace> traces) {
        if (traces.size() == 1) {
            // Inflated without a parent, so the row's root layout params come from addView on
            // expressLl.
            View view = getLayoutInflater().inflate(R.layout.phonemall_item_logistice, null);
            RelativeLayout positionOne = view.findViewById(R.id.position_one);
            positionOne.setVisibility(View.VISIBLE);
            TextView logisticsAddress = view.findViewById(R.id.logistics_address);
            TextView logisticsTime = view.findViewById(R.id.logistics_time);
            logisticsAddress.setText(traces.get(0).getAcceptStation());
            logisticsTime.setText(traces.get(0).getAcceptTime());
            expressLl.addView(view);
        } else {
            for (int i = traces.size() - 1; i >= 0; i--) {
                View view = getLayoutInflater().inflate(R.layout.phonemall_item_logistice, null);
                if (i == traces.size() - 1) {
                    RelativeLayout positionTwo = view.findViewById(R.id.position_two);
                    positionTwo.setVisibility(View.VISIBLE);
                }
                else if (i == 0) {
                    RelativeLayout positionFour = view.findViewById(R.id.position_four);
                    positionFour.setVisibility(View.VISIBLE);
                }
                else {
                    RelativeLayout positionThree = view.findViewById(R.id.position_three);
                    positionThree.setVisibility(View.VISIBLE);
                }
                TextView logisticsAddress = view.findViewById(R.id.logistics_address);
                TextView logisticsTime = view.findViewById(R.id.logistics_time);
                logisticsAddress.setText(traces.get(i).getAcceptStation());
                logisticsTime.setText(traces.get(i).getAcceptTime());
                expressLl.addView(view);
            }
        }
    }
}
