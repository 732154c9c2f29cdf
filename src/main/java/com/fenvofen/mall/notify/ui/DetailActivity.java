/*
 * Read-only screen for one notice passed in the launching intent. onCreate reads the Notify from
 * the extras under DetailNotify. The header is then filled with the author's avatar, name, group,
 * subject, time, title and expandable content, and a nine-grid shows the notice's images followed
 * by its videos. Tapping a grid cell passes the position and the whole media list to the shared
 * nine-grid click handler.
 */
package com.fenvofen.mall.notify.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.ninegrid.Type;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.mall.notify.utils.ComUtils;
import com.fenvofen.mall.notify.utils.NineClickUtils;
import com.fenvofen.mall.notify.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 详情 页
 */

public class DetailActivity extends BaseActivity {


    private Notify mNotify;
    /**
     * Extras key under which callers must put a Serializable Notify. onCreate reads it with no
     * checks.
     */
    public static String DetailNotify = "DETAIL_NOTIFY_INFO";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_detail);
        Bundle bundle = getIntent().getExtras();
        mNotify = (Notify) bundle.getSerializable(DetailNotify);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        initDetailInfo();
    }


    private View initDetailInfo() {
        View headerView = findViewById(R.id.notify_detail_head);
        ImageView owAvatar = (ImageView) headerView.findViewById(R.id.avatar);
        TextView owName = (TextView) headerView.findViewById(R.id.name);
        TextView owSubject = (TextView) headerView.findViewById(R.id.subject);
        TextView owCome = (TextView) headerView.findViewById(R.id.come);
        TextView owTime = (TextView) headerView.findViewById(R.id.time);
        TextView owTitle = (TextView) headerView.findViewById(R.id.title);
        ExpandableTextView expTv1 = (ExpandableTextView) headerView.findViewById(R.id.detail);
        NineGridView mNineGridView = (NineGridView) headerView.findViewById(R.id.nine_gride);
        GlideUtils.getInstance(mContext).loadCircleImageView(mNotify.getAvatar(), owAvatar);
        owCome.setText(mNotify.getGroupName());
        owName.setText(mNotify.getUserName());
        ComUtils.getIns().setSubject(mContext, owSubject, mNotify.getSubject());
        // If TimeUtils cannot parse the time, the field is left unset and only the stack trace is
        // printed.
        try {
            owTime.setText(TimeUtils.getDataString(mNotify.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        owTitle.setText(mNotify.getTitle());
        expTv1.setText(mNotify.getContent());
        // Images are added first and videos after them, as VIDEO entries holding both the image
        // URL and the video URL. Grid positions therefore index this combined list; for example,
        // two images and one video put the video at position 2. Both source lists must be
        // non-null, because the loops iterate them directly.
        List<MediaType> urlList = new ArrayList<>();
        for (ImageBean imageBean : mNotify.getImageList()) {
            urlList.add(new MediaType(imageBean.getUrl()));
        }
        for (VideoBean videoBean : mNotify.getVideoList()) {
            urlList.add(new MediaType(videoBean.getImageUrl(), videoBean.getVideoUrl(), Type.VIDEO));
        }
        mNineGridView.setMediaTypes(urlList);
        mNineGridView.setOnItemClickListener(new NineGridView.OnItemClickListener() {
            @Override
            public void onClickItem(int position, List<MediaType> urlList) {
                // mContext is cast to Activity here, so this handler needs the screen's own
                // Activity as its context.
                NineClickUtils.getIns(((Activity) mContext)).DefaultNineClick(position, urlList);
            }
        });
        return headerView;
    }
}
