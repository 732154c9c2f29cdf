/*
 * Frame view that shows a person's hobby tags and free times as two tag flows and opens the
 * screens that edit them. The constructor inflates the layout into this view and binds its child
 * views. init() then loads the person's data through MyTagsTimeModel, fills both flows and keeps
 * the raw hobby and time lists. Those lists are what the click handlers from
 * setNavToFriendProfile() pass on to UpdateHobbyActy and UpdateFreeTimeActy, so they are null
 * until a load has succeeded.
 */
package com.fenvofen.mall.friend;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.FreeTime;
import com.fenvofen.mall.community.model.UserMata;
import com.fenvofen.mall.friend.adapter.UserTagAdapter;
import com.fenvofen.mall.friend.adapter.UserTimeTagAdapter;
import com.fenvofen.mall.friend.model.MyTagsTimeModel;
import com.fenvofen.mall.friend.model.TagEntity;
import com.fenvofen.mall.utils.view.flowview.TagAdapter;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;

import java.util.ArrayList;

public class TagTimeView extends FrameLayout {
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.hobbys)
    TagFlowLayout hobbys;
    @BindView(R.id.rl_freetime)
    RelativeLayout rlFreetime;
    @BindView(R.id.free_time)
    TagFlowLayout freeTime;
    @BindView(R.id.pb1)
    ProgressBar pb1;
    @BindView(R.id.pb2)
    ProgressBar pb2;
    @BindView(R.id.arrow_1)
    ImageView arrow1;
    @BindView(R.id.arrow_2)
    ImageView arrow2;
    /**
     * Hobby and free-time strings from the last successful load. They are sent as the
     * "hobbiesList" and "timesList" extras, which the edit screens match against their option data
     * to preselect entries.
     */
    private ArrayList<String> mTags;
    private ArrayList<String> mFreeTimes;

    public TagTimeView(Context context) {
        this(context, null);
    }

    MyTagsTimeModel myTagsTimeModel;

    public TagTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a non-null root the layout is attached and inflate returns this view itself, so the
        // bind call below binds TagTimeView's fields through its single-argument binding.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tag_time, this);
        ButterKnife.bind(view);
        myTagsTimeModel = new MyTagsTimeModel();
    }

    /**
     * 设置爱好和空闲时间的点击事件
     */
    public void setNavToFriendProfile() {
        // The two rows open their editors only after this method has been called, because the
        // constructor sets no click listeners.
        rlTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navToUpdateHobbyActy();
            }
        });
        rlFreetime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navToUpdateFreeTimeActy();
            }
        });
    }

    public void navToUpdateHobbyActy() {
        Intent intent = new Intent(getContext(), UpdateHobbyActy.class);
        intent.putStringArrayListExtra("hobbiesList", mTags);
        getContext().startActivity(intent);
    }

    public void navToUpdateFreeTimeActy() {
        Intent intent = new Intent(getContext(), UpdateFreeTimeActy.class);
        intent.putStringArrayListExtra("timesList", mFreeTimes);
        getContext().startActivity(intent);
    }

    public void showProgress() {
        pb1.setVisibility(VISIBLE);
        pb2.setVisibility(VISIBLE);
    }

    public void hinddenProgress() {
        pb1.setVisibility(INVISIBLE);
        pb2.setVisibility(INVISIBLE);
    }

    public void hiddenArrow() {
        arrow1.setVisibility(INVISIBLE);
        arrow2.setVisibility(INVISIBLE);
    }

    /**
     * 填充爱好和空闲时间的资源
     */
    public void init(String mPersonId) {
        // The spinners stay visible until one of the callbacks below hides them, on success and on
        // failure alike.
        showProgress();
        myTagsTimeModel.getTagsAndTimes(mPersonId, new MyTagsTimeModel.CallBack() {
            @Override
            public void onSuccess(UserMata mUserMata) {
                TagAdapter<TagEntity> hobbiesAdapter = new UserTagAdapter(mUserMata.getTags());
                hobbys.setAdapter(hobbiesAdapter);
                TagAdapter<FreeTime> timeAdapter = new UserTimeTagAdapter(mUserMata.getFreeTimes());
                freeTime.setAdapter(timeAdapter);
                hinddenProgress();

                // These are set only when the load succeeds, so before that the edit screens
                // receive whatever lists an earlier load left, or null.
                mTags = mUserMata.getHobbiesList();
                mFreeTimes = mUserMata.getFreeTimeList();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                hinddenProgress();
            }
        });
    }
}
