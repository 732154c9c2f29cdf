/*
 * Compound header view that inflates its own layout, binds its children with ButterKnife and fills
 * them from one NearlyActyEntitiy. Construct it first, then call rendHeadView with an entity whose
 * user and activityTheme are set, because both are dereferenced. The avatar loads as a circle
 * through GlideUtils, and the user's tags go to a HobbyAdapter shown in the TagFlowLayout.
 */
package com.fenvofen.mall.friend.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.jxm_content.friend.adapter.HobbyAdapter;
import com.fenvofen.jxm_content.friend.entity.TagEntity;
import com.fenvofen.fulanwidget.flowview.TagAdapter;
import com.fenvofen.fulanwidget.flowview.TagFlowLayout;

public class ActySignHeadView extends LinearLayout {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_location_distance)
    TextView tvLocationDistance;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.hobbys)
    TagFlowLayout hobbys;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_actytheme)
    TextView tv_actytheme;
    @BindView(R.id.tv_count_join)
    TextView tvCountJoin;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    public ActySignHeadView(Context context) {
        this(context, null);
    }

    public ActySignHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before ButterKnife.bind, because the bound fields are looked up
        // among the children this call attaches.
        LayoutInflater.from(context).inflate(R.layout.acty_friend_headview, this);
        ButterKnife.bind(this);
    }

    public void rendHeadView(NearlyActyEntitiy message) {
        GlideUtils.getInstance(getContext()).loadCircleImageView(message.user.avatar, ivAvatar);
        tvUsername.setText(message.user.userName);
        // A null or empty distance hides the distance label.
        if (TextUtils.isEmpty(message.distance)) tvLocationDistance.setVisibility(GONE);
        tvLocationDistance.setText(message.distance + "");
        tvContent.setText(message.description);
        tvTime.setText(message.createTime);
        tvTitle.setText(message.title);
        // A signCount of 5 makes the label read "5人参与了活动".
        tvCountJoin.setText(message.signCount + "人参与了活动");
        // The theme's data string is shown after a leading #, so data "hiking" is displayed as
        // "#hiking".
        tv_actytheme.setText("#"+message.activityTheme.data);
        // HobbyAdapter colors these tags green, pink and blue in turn by their position.
        TagAdapter<TagEntity> tagadatper = new HobbyAdapter(message.user.tags);
        hobbys.setAdapter(tagadatper);
    }
}
