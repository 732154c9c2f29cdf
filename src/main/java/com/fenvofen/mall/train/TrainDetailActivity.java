package com.fenvofen.mall.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.train.adapter.TrainCommentAdapter;
import com.fenvofen.mall.train.model.InstituteCommentModel;
import com.fenvofen.mall.train.model.InstitutesModel;
import com.fenvofen.mall.utils.utils.WindowsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 机构详情：名称、地址和评价列表；"评价"打开 TrainCommentActivity，评价成功后刷新列表
 */
public class TrainDetailActivity extends BaseActivity {
    private static final int REQUEST_CODE_COMMENT = 1;
    private InstitutesModel.InstitutesMessage.InstituteBean mDetail;
    private TrainCommentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_train_detail);
        WindowsUtil.initDisplayDefaultTitle(this, "机构详情");
        mDetail = (InstitutesModel.InstitutesMessage.InstituteBean) getIntent().getSerializableExtra("InstituteDetail");
        ((TextView) findViewById(R.id.tv_train_detail_name)).setText(mDetail.getName());
        ((TextView) findViewById(R.id.tv_train_detail_address)).setText(mDetail.getAddress());
        mAdapter = new TrainCommentAdapter(this);
        ((ListView) findViewById(R.id.lv_train_comments)).setAdapter(mAdapter);
        findViewById(R.id.tv_train_detail_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TrainDetailActivity.this, TrainCommentActivity.class)
                        .putExtras(getIntent()), REQUEST_CODE_COMMENT);
            }
        });
        getComments();
    }

    private void getComments() {
        DataResource.createService(EbusinessService.class).getTrainComments(mDetail.getId()).enqueue(new Callback<InstituteCommentModel>() {
            @Override
            public void onResponse(Call<InstituteCommentModel> call, Response<InstituteCommentModel> response) {
                if (response.isSuccessful() && "200".equals(response.body().code)) {
                    mAdapter.reFreshItem(response.body().message.list);
                }
            }

            @Override
            public void onFailure(Call<InstituteCommentModel> call, Throwable t) {
                showToast("网络异常,请稍候重试...");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK) {
            getComments();
        }
    }
}
