/*
 * Shows one score-store item that arrives as a parcelable GoodsDto under GOOD in the launching
 * Intent: its name, cost, exchange count and description, a wrapped row of label chips and an
 * image banner. onCreate reads the item first, then initView binds the views, then initData fills
 * them, and initData needs both to be done. Labels and pictures each come as one string joined by
 * "、" and are split apart here. The exchange button is greyed when the cost is above the user's
 * stored score. A click on it checks the score again, and if there is enough it hands the same
 * GoodsDto to ScoreChangeGoodsActivity and closes this screen.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.adapter.GlideImageLoader;
import com.fenvofen.jxm_pcenter.adapter.WarpLinearLayout;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreBean;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
public class ScoreGoodDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView goodsName;
    private WarpLinearLayout labelLl;
    private TextView scoreNum;
    private TextView scoreChange;
    private TextView goodsDesc;
    private Banner banner;
    private TextView changeGoods;
    /**
     * Item read from the Intent. Every text set in initData comes from it, and onClick forwards it
     * unchanged.
     */
    private ScoreStoreBean.GoodsDto goodsDto;
    /**
     * Banner image paths, in the order they appear in the pic string. It is only created when pic
     * is non-empty.
     */
    private List<String> list;
    /**
     * Holds the same paths as list, in the same order, so a banner position indexes both lists.
     */
    private List<LocalMedia> localMediaList;//预览的图片数据集合
    /**
     * Extra key used to receive the item here and to pass it on in onClick. ScoreStoreActivity
     * uses it to launch this screen.
     */
    public static final String GOOD = "good";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_good_detail);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        if (getIntent() == null) {
            SingleToast.shortToast("获取信息失败，请重试！");
            finish();
        }
        goodsDto = getIntent().getParcelableExtra(GOOD);
        initView();
        initData();
    }

    private void initView() {
        goodsName = getViewById(R.id.goods_name);
        labelLl = getViewById(R.id.label_ll);
        scoreNum = getViewById(R.id.score_num);
        scoreChange = getViewById(R.id.score_change);
        goodsDesc = getViewById(R.id.goods_desc);
        banner = getViewById(R.id.banner);
        changeGoods = getViewById(R.id.change_goods);
        changeGoods.setOnClickListener(this);
    }

    private void initData() {
        goodsName.setText(goodsDto.getName());
        scoreNum.setText(String.valueOf(goodsDto.getCost()));
        scoreChange.setText("兑换次数：" + goodsDto.getTimes());
        goodsDesc.setText(goodsDto.getDescription());
        // Clears the row so it holds only the chips for this item.
        labelLl.removeAllViews();
        if (!TextUtils.isEmpty(goodsDto.getLabel())) {
            // Splits on "、". For example "A、B" gives the chips "A" and "B". Unlike the picture
            // loop, an empty segment between two separators still becomes an empty chip.
            String[] labels = goodsDto.getLabel().split("\\、");
            for (String s : labels) {
                TextView textView = new TextView(mContext);
                textView.setText(s);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                textView.setMaxLines(1);
                // With setMaxLines(1), a long label is capped at about six ems in width on one
                // line.
                textView.setMaxEms(6);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.orange));
                // Padding values are in pixels, so the chip size varies with screen density.
                textView.setPadding(10,5,10,5);
                textView.setBackgroundResource(R.drawable.pcter_textview_shape);
                labelLl.addView(textView);
            }
        }
        if (!TextUtils.isEmpty(goodsDto.getPic())) {
            list = new ArrayList<>();
            localMediaList = new ArrayList<>();
            // Pictures use the same "、" separator as labels.
            String[] ss = goodsDto.getPic().split("\\、");
            for (String s : ss) {
                // Empty segments are skipped. For example "a、、b" yields two images, and list and
                // localMediaList stay the same length.
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(s);
                    localMediaList.add(localMedia);
                }
            }

            // Autoplay is off, so the user swipes the pictures by hand.
            banner.setImages(list)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(1)
                    .isAutoPlay(false)
                    .start();

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The clicked position indexes localMediaList, so the preview opens on the
                    // tapped picture and can page through the rest.
                    PictureSelector.create(ScoreGoodDetailActivity.this)
                            .externalPicturePreview(position, localMediaList);
                }
            });
        }
        //积分不够灰掉兑换按钮
        if (goodsDto.getCost()>UserUtils.getOwnScoreValue()){
            // Only the background changes. The button stays clickable, and onClick handles the
            // short-score case.
            changeGoods.setBackgroundResource(R.drawable.pcter_textview_shape_cannot_change_good);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_goods) {
            // Reads the stored score again at click time. A cost equal to the score is allowed:
            // with cost 100 and score 100, the exchange screen opens.
            if (goodsDto.getCost()>UserUtils.getOwnScoreValue()){
                SingleToast.shortToast("您的积分不够兑换此商品!");
            }else {
                Intent intent = new Intent(this, ScoreChangeGoodsActivity.class);
                intent.putExtra(GOOD, goodsDto);
                startActivity(intent);
                // Closing here means pressing back on the exchange screen does not return to this
                // detail page.
                finish();
            }
        }
    }
}
