/*
 * Shows one store item passed in the launching Intent under "good", lets the user pick a quantity,
 * and submits an exchange order paid in points. onCreate binds the views, calls checkSumIV to set
 * up the quantity controls, then calls fetchData to load the order-confirmation data; the address
 * in that data decides which of the two address panels is visible. onResume calls fetchData again,
 * so an address picked in ScoreStoreAddressActivity appears on return. The minus and plus icons
 * change goodsNum and rerun checkSumIV. saveOrder sends the order, lowers the locally stored
 * balance by the server's returned amount and opens the finish screen.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.OrderDto;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreBean;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;

/**
 * 积分中心 -- 兑换商品
 */
public class ScoreChangeGoodsActivity extends BaseActivity implements View.OnClickListener{
    private ImageView sumIncrease ;
    private ImageView sumAdd ;
    private TextView  goodsSum ;
    private TextView scoreChange ;
    private TextView scoreNum ;
    private TextView goodsName ;
    private ImageView goodsThumb ;
    private RelativeLayout noAddress,haveAddress ;
    private TextView addressName ;
    private TextView addressPhone ;
    private TextView addressDetail ;
    private TextView myScore ;
    private TextView submitOrder ;
    private TextView sumNum,sumScore ;
    private ScoreStoreBean.GoodsDto goodsDto;
    /**
     * Last order-confirmation response, assigned only in fetchData's onSuccess and so null until
     * one succeeds; saveOrder reads its address id from here.
     */
    private OrderDto myOrderDto ;
    /**
     * Quantity that checkSumIV writes into four views and saveOrder sends as goodNum; the minus
     * icon is disabled at 1.
     */
    private int goodsNum = 1 ;//初始化兑换其实是一件商品
    /**
     * Request code for the address picker; the picked address reaches this screen because onResume
     * calls fetchData again.
     */
    private static int addressRequest = 1112;
    @Override
    protected void onCreate( @Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_change_goods);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        
        if (getIntent() == null){
            SingleToast.shortToast("获取信息失败，请重试");
            finish();
        }
        // Everything below and every later request reads the item's id, cost, name and image from
        // this object.
        goodsDto = getIntent().getParcelableExtra("good");
        submitOrder = (TextView) getViewById(R.id.submit_order);
        submitOrder.setOnClickListener(this);

        myScore = (TextView) getViewById(R.id.my_score);
        myScore.setText(String.valueOf(UserUtils.getOwnScoreValue()));
        sumIncrease = (ImageView) getViewById(R.id.sum_increase);
        sumIncrease.setOnClickListener(this);
        sumAdd = (ImageView) getViewById(R.id.sum_add);
        sumAdd.setOnClickListener(this);
        goodsSum = (TextView) getViewById(R.id.goods_sum);
        scoreChange = (TextView) getViewById(R.id.score_change);
        scoreNum = (TextView) getViewById(R.id.score_num);
        // Shows the cost of a single item; the running total goes to sumScore in checkSumIV.
        scoreNum.setText(String.valueOf(goodsDto.getCost()));
        goodsName = (TextView) getViewById(R.id.goods_name);
        goodsName.setText(goodsDto.getName());
        goodsThumb = (ImageView) getViewById(R.id.goods_thumb);
        GlideUtils.getInstance(this).loadImageView(goodsDto.getAvatar(), goodsThumb);
        noAddress = (RelativeLayout) getViewById(R.id.no_address);
        noAddress.setOnClickListener(this);
        haveAddress = (RelativeLayout) getViewById(R.id.have_address);
        haveAddress.setOnClickListener(this);
        addressName = (TextView) getViewById(R.id.address_name);
        addressPhone = (TextView) getViewById(R.id.phone);
        addressDetail = (TextView) getViewById(R.id.address_detail);
        sumNum = (TextView) getViewById(R.id.sum_num);
        sumScore = (TextView) getViewById(R.id.sum_score);
        // Must run after goodsDto and all quantity views are bound, since it reads the cost and
        // the balance and writes those views.
        checkSumIV ();
        fetchData();
    }

    /**
     * Requests orderConfirm.do for this item behind a progress dialog and keeps the response in
     * myOrderDto. With an address it fills the have-address panel with name, phone, and area plus
     * detail; without one it shows the no-address panel. Both panels open the picker.
     */
    private void fetchData() {
        showProgressDialog("请稍等");
        HttpManager.get("integralmall/orderConfirm.do")
                .params("goodId",goodsDto.getId())
                .execute(new CustomCallBack<OrderDto>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure only closes the dialog; the panels keep their previous
                        // visibility and myOrderDto keeps its previous value.
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(OrderDto orderDto) {
                        myOrderDto = orderDto ;
                        if (orderDto.getAddressDto() != null){
                            haveAddress.setVisibility(View.VISIBLE);
                            noAddress.setVisibility(View.GONE);
                            addressName.setText("收货人："+orderDto.getAddressDto().getName());
                            addressPhone.setText(orderDto.getAddressDto().getTelphone());
                            addressDetail.setText("收货地址："+orderDto.getAddressDto().getArea()+" "+orderDto.getAddressDto().getDetail());
                        }else {
                            haveAddress.setVisibility(View.GONE);
                            noAddress.setVisibility(View.VISIBLE);
                        }
                        removeProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.submit_order){
           //提交订单
           saveOrder();
       }else if (v.getId() == R.id.sum_increase){
           //减号
           goodsNum -- ;
           // The minus icon is only clickable above 1, so this drops to at least 1; from 2 the
           // count reaches 1 and checkSumIV greys the icon out.
           checkSumIV ();
       }else if (v.getId() == R.id.sum_add){
           goodsNum ++ ;
           // Plus is only clickable while one more item fits in the balance, so the count cannot
           // go past what the user can pay for.
           checkSumIV ();
       }else if (v.getId() == R.id.no_address
               || v.getId() == R.id.have_address){
           //去选择地址
           Intent intent = new Intent(this,ScoreStoreAddressActivity.class);
           // The picker's result is not read here; onResume refetches the confirmation data
           // instead.
           startActivityForResult(intent,addressRequest);
       }
    }
    
    /**
     * 生成订单
     */
    private void saveOrder(){
        // Both checks must hold: the have-address panel must be on screen and the last response
        // must carry an address. Otherwise the user only gets the choose-address toast. costScore
        // is quantity times unit cost, so 3 items at 200 send "600".
        if (haveAddress.isShown() && myOrderDto.getAddressDto() != null){
            HttpManager.get("integralmall/saveOrder.do")
                    .params("goodNum",String.valueOf(goodsNum))
                    .params("goodId",goodsDto.getId())
                    .params("addressId",myOrderDto.getAddressDto().getId())
                    .params("costScore",String.valueOf(goodsNum * goodsDto.getCost()))
                    .execute(new CustomCallBack<Integer>() {
                        @Override
                        public void onError(ApiException e) {
                            // Failure only toasts and leaves the screen as it was, so the user can
                            // press submit again.
                            SingleToast.shortToast("兑换失败，请重试");

                        }

                        @Override
                        public void onSuccess(Integer scoreSum) {
                            // The stored balance is reduced by the server's figure, not the
                            // locally computed total; a balance of 1000 and a return of 600 leave
                            // 400. finish() closes this screen so Back does not return to the
                            // submitted order.
                            UserUtils.setNowFourmScore(UserUtils.getOwnScoreValue()-scoreSum);
                            Intent intent = new Intent(ScoreChangeGoodsActivity.this,ScoreOrderFinishActivity.class);
                            intent.putExtra("score_sum",scoreSum);
                            startActivity(intent);
                            finish();
                        }
                    });
        }else {
            SingleToast.shortToast("请选择地址！");
        }

    }
    
    /**
     * The minus icon is active only when goodsNum > 1. The plus icon is active only if the cost of
     * goodsNum + 1 items is within the stored balance. With a cost of 300 and a balance of 1000,
     * plus stays on at 2 (900 ≤ 1000) and goes off at 3 (1200 > 1000). The method then writes the
     * count and the total cost to the views.
     */
    private void checkSumIV (){
        if (goodsNum > 1){
            //减号可以点击
            sumIncrease.setClickable(true);
            sumIncrease.setImageResource(R.drawable.pcter_ic_increas);
        }else {
            sumIncrease.setImageResource(R.drawable.pcter_ic_increas_g);
            sumIncrease.setClickable(false);
        }
        if (goodsDto.getCost() * (goodsNum + 1) > UserUtils.getOwnScoreValue()){
            //加号不可以点击
            sumAdd.setClickable(false);
            sumAdd.setImageResource(R.drawable.pcter_ic_add_g);
        }else {
            sumAdd.setClickable(true);
            sumAdd.setImageResource(R.drawable.pcter_ic_add);
        }
        goodsSum.setText(String.valueOf(goodsNum));
        scoreChange.setText("X "+goodsNum);
        sumNum.setText(String.valueOf(goodsNum));
        sumScore.setText(String.valueOf(goodsNum * goodsDto.getCost()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the confirmation data on every return to the screen, which is how a newly chosen
        // address gets shown.
        fetchData();
    }
}
