/*
 * Lets the user rate a training institute with stars and text and submit the rating. onCreate
 * reads the institute bean passed under "InstituteDetail", shows its image and name, and sets a
 * default of five stars. A click on the right title text sends the rating and content through
 * addTrainComment. A 200 response sets RESULT_OK and closes the screen.
 */
package com.fenvofen.mall.train;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.bumptech.glide.Glide;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.train.model.InstitutesModel;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.RatingBar;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainCommentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_train_comment_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_train_comment_name)
    TextView mTvName;
    @BindView(R.id.rb_train_comment_stars)
    RatingBar mRbStars;
    @BindView(R.id.et_comment_content)
    EditText mEtContent;
    private AbActivity mAbActivity;
    private InstitutesModel.InstitutesMessage.InstituteBean mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_train_comment);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "评价");
        // Passes this activity as the listener for the right title text, so onClick below runs
        // when it is tapped.
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, this);
        mAbActivity = this;
        //init 头像 机构名 默认星评价 评价框
        mDetail = (InstitutesModel.InstitutesMessage.InstituteBean) getIntent().getSerializableExtra("InstituteDetail");
        Glide.with(this).load(mDetail.getImageUrl()).into(mIvAvatar);
        mTvName.setText(mDetail.getName());
        mRbStars.setStar(5);

    }



    @Override
    public void onClick(View v) {
        //按钮
        int starCount = mRbStars.getStarValue();
        Logger.d("startCount: " + starCount);

        String content = mEtContent.getText().toString();
        EbusinessService service = DataResource.createService(EbusinessService.class);
        service.addTrainComment(mDetail.getId(), starCount, content).enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                if (response.isSuccessful()) {
                    // A non-200 code shows the server's message. A non-successful HTTP status
                    // shows nothing and leaves the screen open.
                    if (response.body().code.equals("200")) {
                        mAbActivity.showToast("评价成功!");
                        // RESULT_OK tells the starting activity that the comment was accepted
                        // before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        mAbActivity.showToast("评价失败: " + response.body().message);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                if (mAbActivity != null) {
                    mAbActivity.showToast("网络异常,请稍候重试...");
                }
            }
        });
    }
}
