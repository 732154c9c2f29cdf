/*
 * A compound view that shows a person's hobby tags and free times in two flow layouts, each with a
 * progress bar and an arrow. The constructor inflates the layout and binds the child fields. init
 * shows both spinners, loads the data through MyTagsTimeModel, fills both flow layouts and keeps
 * the plain hobby and time string lists. The click handlers attached by setNavToFriendProfile send
 * those lists to the edit screens, so the lists stay null until a load succeeds.
 */
package com.fenvofen.jxm_content.tagTimeView;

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

import com.fenvofen.fulanwidget.flowview.TagAdapter;
import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.adapter.UserTagAdapter;
import com.fenvofen.jxm_content.friend.adapter.UserTimeTagAdapter;
import com.fenvofen.jxm_content.friend.entity.FreeTime;
import com.fenvofen.jxm_content.friend.entity.TagEntity;
import com.fenvofen.jxm_content.friend.entity.UserMata;
import com.fenvofen.jxm_content.ui.UpdateFreeTimeActy;
import com.fenvofen.jxm_content.ui.UpdateHobbyActy;

import java.util.ArrayList;

/*
* 显示标签和空闲时间的View
* */
public class TagTimeView extends FrameLayout {
    @BindView(R.id.hobbys)
    TagFlowLayout hobbys;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.free_time)
    TagFlowLayout freeTime;
    @BindView(R.id.rl_freetime)
    RelativeLayout rlFreetime;
    @BindView(R.id.pb1)
    ProgressBar pb1;
    @BindView(R.id.pb2)
    ProgressBar pb2;
    @BindView(R.id.arrow_1)
    ImageView arrow1;
    @BindView(R.id.arrow_2)
    ImageView arrow2;

    /**
     * Created with cached left false, so its requests never update the shared day timer.
     */
    MyTagsTimeModel myTagsTimeModel;
    private ArrayList<String> mTags;
    private ArrayList<String> mFreeTimes;

    public TagTimeView(Context context) {
        this(context, null);
    }

    public TagTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.jxm_content_layout_tag_time, this);
        // With a non-null root, inflate returns that root, so view is this view itself and the
        // bind fills this object's fields from its own children.
        ButterKnife.bind(view);
        myTagsTimeModel = new MyTagsTimeModel();
    }

    /*
    标签的点击事件
    */
    public void setNavToFriendProfile() {
        // Clicks on the two rows do nothing until this is called; calling it again just replaces
        // the listeners.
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

    /*
    * 添加标签的按钮的点击事件
    * */
    public void navToUpdateHobbyActy() {
        Intent intent = new Intent(getContext(), UpdateHobbyActy.class);
        // Before a successful init this list is null, so the extra carries null.
        intent.putStringArrayListExtra("hobbiesList", mTags);
        getContext().startActivity(intent);
    }

    /*
    * 添加空闲时间的点击事件
    * */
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

    /*
    * 获取数据
    * */
    public void init(String mPersonId) {
        showProgress();
        // The single-argument overload always sends a request, with no one-day check.
        myTagsTimeModel.getTagsAndTimes(mPersonId, new MyTagsTimeModel.CallBack() {
            @Override
            public void onSuccess(UserMata mUserMata) {
                // Tag and free-time entities feed the adapters, while the string lists stored
                // below feed the edit screens' intents.
                TagAdapter<TagEntity> hobbiesAdapter = new UserTagAdapter(mUserMata.getTags());
                hobbys.setAdapter(hobbiesAdapter);

                TagAdapter<FreeTime> timeAdapter = new UserTimeTagAdapter(mUserMata.getFreeTimes());
                freeTime.setAdapter(timeAdapter);
                hinddenProgress();
                mTags = mUserMata.getHobbiesList();
                mFreeTimes = mUserMata.getFreeTimeList();
            }

            @Override
            public void onFailure(String error) {
                // On failure the flow layouts keep whatever they showed before, and the stored
                // lists are unchanged.
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                hinddenProgress();
            }
        });
    }

}
