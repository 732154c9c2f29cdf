/*
 * Shows one product's detail screen as two fragments created for the goods id taken from the
 * intent extra "goodsid". A GoodsDetailFragmet goes into R.id.first and a GoodsDetailRich into
 * R.id.second. The add-to-cart and pay buttons check the login state and then forward to the first
 * fragment's addCart. The cart icon opens EBusinessCartAct. refreshCartCount asks a CartsPresenter
 * for the cart count and shows or hides the badge.
 */
package com.fenvofen.mall.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.ECartCount;
import com.fenvofen.mall.ebussness.presenter.CartsPresenter;
import com.fenvofen.mall.ebussness.ui.GoodsDetailFragmet;
import com.fenvofen.mall.ebussness.ui.GoodsDetailRich;
import com.fenvofen.mall.ebussness.ui.iview.CartCountView;
import com.fenvofen.mall.utils.utils.AccountCore;

/**
 * 商品详情
 */

public class EBusniessDetailAct extends BaseActivity implements GoodsDetailFragmet.ICartAddEvent {

    private static final String TAG = "EBusniessDetailAct";


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cart)
    ImageView cart;

    @BindView(R.id.tv_addToCart)
    TextView tvAddToCart;
    @BindView(R.id.tv_toPay)
    TextView tvToPay;
    @BindView(R.id.tv_cartCount)
    TextView tvCartCount;
    @BindView(R.id.container)
    LinearLayout container;

    /**
     * These tags let onCreate find the fragments the fragment manager restores after recreation,
     * so existing instances are reused instead of being added twice.
     */
    private static final String TAG1 = "goodsDetailFragmet";
    private static final String TAG2 = "goodsDetailRich";

    private GoodsDetailFragmet goodsDetailFragmet;
    private GoodsDetailRich goodsDetailRich;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_goodsdetail);
        ButterKnife.bind(this);

        // Same key that EbusssSearchActy puts in its bundle when a grid item is tapped. A missing
        // extra gives null, which is passed on to both fragment factories unchanged.
        String id = getIntent().getStringExtra("goodsid");

        if (getSupportFragmentManager().findFragmentByTag(TAG1) != null) {
            goodsDetailFragmet = (GoodsDetailFragmet) getSupportFragmentManager().findFragmentByTag(TAG1);
        } else {
            goodsDetailFragmet = GoodsDetailFragmet.getInstance(id);
        }

        if (getSupportFragmentManager().findFragmentByTag(TAG2) != null) {
            goodsDetailRich = (GoodsDetailRich) getSupportFragmentManager().findFragmentByTag(TAG2);
        } else {
            goodsDetailRich = GoodsDetailRich.getInstance(id);
        }


        // isAdded skips restored fragments that are already attached. The two commits are separate
        // transactions.
        if (!goodsDetailFragmet.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.first, goodsDetailFragmet, TAG1).commit();
        }
        if (!goodsDetailRich.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.second, goodsDetailRich, TAG2).commit();
        }
    }


    @OnClick(R.id.back1)
    public void backfinish2(View view) {
        finish();
    }

    @OnClick(R.id.tv_addToCart)
    public void addCart() {
        // Without a login the tap is ignored silently, and nothing here prompts the user.
        if (!AccountCore.getInstance(this).isLogin()) {
            return;
        }
        if (goodsDetailFragmet != null) {
            // Add-to-cart and the pay button differ only in the argument passed to the fragment's
            // addCart: 0 here, 1 in tv_pay.
            goodsDetailFragmet.addCart(0);
        }
    }


    @OnClick(R.id.tv_toPay)
    public void tv_pay(View view) {
        if (!AccountCore.getInstance(this).isLogin()) {
            return;
        }
        if (goodsDetailFragmet != null) {
            goodsDetailFragmet.addCart(1);
        }
    }

    @OnClick(R.id.cart)
    public void cart() {
        openActivity(EBusinessCartAct.class);

    }


    @Override
    public void onFreshCartCount() {
    }

    /**
     * Builds a new presenter on each call and updates the badge from its success callback.
     * getContext hands this activity to the presenter.
     */
    public void refreshCartCount() {
        CartsPresenter presenter = new CartsPresenter();
        presenter.getCartCountPrice(new CartCountView() {
            @Override
            public void showSussess(ECartCount cartCount) {
                if (Constant.DEBUG) Log.d(TAG, "showSussess: ECartCount" + cartCount);
                // A count of 0 or less hides the badge; for example, a count of 3 shows the text
                // "3".
                if (cartCount.count > 0) {
                    tvCartCount.setVisibility(View.VISIBLE);
                    tvCartCount.setText(cartCount.count + "");
                } else {
                    tvCartCount.setVisibility(View.GONE);
                }
            }

            @Override
            public Context getContext() {
                return EBusniessDetailAct.this;
            }
        });
    }
}
