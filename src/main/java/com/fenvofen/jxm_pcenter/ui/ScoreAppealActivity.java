/*
 * Shows one order passed in through the GOODS parcelable extra and lets the user submit a written
 * appeal for it. The displayed cost, name, thumbnail and order time come from that object, and its
 * order id is sent with the trimmed reason to "integralmall//stateSave.do". On success the screen
 * returns RESULT_OK and carries back the POSITION extra it received, so the caller can tell which
 * entry was appealed.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreBean;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;

public class ScoreAppealActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared with the caller: GOODS holds the ScoreStoreBean.GoodsDto to display, and
     * POSITION holds an index that is echoed back in the result.
     */
    public static final String GOODS = "goods";
    public static final String POSITION = "position";
    private EditText appealContent;
    private TextView scoreNum;
    private ImageView goodsThumb;
    private TextView goodsName;
    private TextView goodsTime;
    private ScoreStoreBean.GoodsDto goodsDto;
    private int position = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_score_appeal);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        mtitle.setText(getTitle());
        if (getIntent() == null) {
            SingleToast.shortToast("获取信息失败，请重试");
            finish();
        }
        // Position defaults to 0 when absent; it is used only to return it in the result.
        position = getIntent().getIntExtra(POSITION, 0);
        goodsDto = getIntent().getParcelableExtra(GOODS);
        getViewById(R.id.submit_appeal).setOnClickListener(this);
        appealContent = (EditText) getViewById(R.id.appeal_content);
        scoreNum = (TextView) getViewById(R.id.score_num);
        goodsName = (TextView) getViewById(R.id.goods_name);
        goodsTime = (TextView) getViewById(R.id.goods_time);
        goodsThumb = (ImageView) getViewById(R.id.goods_thumb);
        scoreNum.setText(String.valueOf(goodsDto.getCost()));
        goodsName.setText(goodsDto.getName());
        GlideUtils.getInstance(this).loadImageView(goodsDto.getAvatar(),goodsThumb);
        goodsTime.setText(goodsDto.getOrderTimeStr());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_appeal) {
                // An empty reason is rejected with a toast before any dialog opens or any request
                // starts.
                if (TextUtils.isEmpty(appealContent.getText())) {
                    SingleToast.shortToast("请填写申诉原因！");
                    return;
                }
                // The progress dialog opened here is removed in both callbacks: before the toast
                // on success and after it on error.
                showProgressDialog("正在提交申诉");
                HttpManager.get("integralmall//stateSave.do")
                        .params("orderId", goodsDto.getOrderId())
                        .params("stateReason", appealContent.getText().toString().trim())
                        .execute(new CustomCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                SingleToast.shortToast("提交申诉失败，请重试！");
                                removeProgressDialog();
                            }

                            @Override
                            public void onSuccess(String s) {
                                removeProgressDialog();
                                SingleToast.shortToast("提交申诉成功！");
                                // The result intent holds only the position; finish follows, so
                                // the caller receives RESULT_OK straight away.
                                Intent intent=new Intent();
                                intent.putExtra(POSITION, position);
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                            }
                        });
        }
    }

}
