/*
 * Shows shipping progress for a redeemed order. It reads a GoodsDto from the Intent under "goods",
 * requests integralmall/wuLiuInfo.do with its order id, and fills in the delivery address, the
 * carrier and the tracking number. It then appends one inflated row per tracking trace to
 * expressLl. A progress dialog covers the request. Each row comes from a single item layout, and
 * one of four marker containers in it is made visible depending on the row's place in the list.
 */
package com.fenvofen.jxm_pcenter.ui;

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
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.LogisticsBean;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreBean;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

/**
 * 查看物流详情页面
 */
public class ScoreLogisticsActivity extends BaseActivity {
    private TextView address;
    private TextView expressCompany;
    private TextView expressNo;
    private LinearLayout expressLl;
    /**
     * Only its order id is used, as the request parameter.
     */
    private ScoreStoreBean.GoodsDto goodsDto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_logistics);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        if (getIntent() == null) {
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }
        // Read under the key "goods".
        goodsDto = getIntent().getParcelableExtra("goods");
        address = getViewById(R.id.address);
        expressCompany = getViewById(R.id.express_company);
        expressNo = getViewById(R.id.express_no);
        expressLl = getViewById(R.id.express_ll);
        fetchData();
    }

    private void fetchData() {
        showProgressDialog("请稍等");
        // Both callbacks remove the progress dialog. On error a failure toast is shown, and the text
        // views keep their layout defaults.
        HttpManager.get("integralmall/wuLiuInfo.do")
                .params("orderId", goodsDto.getOrderId())
                .execute(new CustomCallBack<LogisticsBean>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                        SingleToast.shortToast("获取物流信息失败，请重试！");
                    }

                    @Override
                    public void onSuccess(LogisticsBean logisticsBean) {
                        removeProgressDialog();
                        // The address line is always set. The carrier and tracking-number lines
                        // are set only when they are non-empty, and otherwise keep the layout's
                        // default text.
                        address.setText("收货地址：" + logisticsBean.getArea());
                        if (!TextUtils.isEmpty(logisticsBean.getExcompanyNo())) {
                            expressCompany.setText("物流公司：" + logisticsBean.getExcompanyNo());
                        }
                        if (!TextUtils.isEmpty(logisticsBean.getExpressNo())) {
                            expressNo.setText("运单编号：" + logisticsBean.getExpressNo());
                        }
                        // A null trace list adds no rows.
                        if (logisticsBean.getTraces() != null) {
                            setExpressDetails(logisticsBean.getTraces());
                        }
                    }
                });
    }

    /**
     * Appends rows to expressLl without clearing it first, so each call adds to what is already
     * shown. It is called once per successful fetch.
     */
    private void setExpressDetails(List<LogisticsBean.Trace> traces) {
        // A single trace uses the position_one marker on its own. An empty list goes to the else
        // branch, where the loop runs zero times.
        if (traces.size() == 1) {
            // Inflated with a null parent, then added to expressLl.
            View view = getLayoutInflater().inflate(R.layout.pcter_item_score_logistice, null);
            RelativeLayout positionOne = view.findViewById(R.id.position_one);
            positionOne.setVisibility(View.VISIBLE);
            TextView logisticsAddress = view.findViewById(R.id.logistics_address);
            TextView logisticsTime = view.findViewById(R.id.logistics_time);
            logisticsAddress.setText(traces.get(0).getAcceptStation());
            logisticsTime.setText(traces.get(0).getAcceptTime());
            expressLl.addView(view);

        } else {
            //倒序遍历
            for (int i = traces.size() - 1; i >= 0; i--) {
                View view = getLayoutInflater().inflate(R.layout.pcter_item_score_logistice, null);

                // Walks from the last index down to 0. The last trace is added first with
                // position_two, index 0 is added last with position_four, and everything between
                // gets position_three. For example, three traces add rows for indexes 2, 1 and 0
                // with the markers two, three and four.
                if (i == traces.size() - 1) {
                    RelativeLayout positionTwo = view.findViewById(R.id.position_two);
                    positionTwo.setVisibility(View.VISIBLE);
                } else if (i == 0) {
                    RelativeLayout positionFour = view.findViewById(R.id.position_four);
                    positionFour.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout positionThree = view.findViewById(R.id.position_three);
                    positionThree.setVisibility(View.VISIBLE);
                }
                TextView logisticsAddress = view.findViewById(R.id.logistics_address);
                TextView logisticsTime = view.findViewById(R.id.logistics_time);
                // The text comes from traces.get(i), so rows appear in reverse list order.
                logisticsAddress.setText(traces.get(i).getAcceptStation());
                logisticsTime.setText(traces.get(i).getAcceptTime());
                expressLl.addView(view);
            }
        }
    }
}
