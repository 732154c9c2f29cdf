/*
 * Displays one community notification passed in through the intent extra "NOTIFY" as a
 * CommunityShareEntity. It shows the sender's avatar, nickname, formatted time, title, collapsible
 * body text and a grid of attached images. onCreate must set the layout before binding views,
 * because every field below is filled by that binding. The entity's image records are copied into
 * WeiboFileEntity objects, which are the type the nine-grid adapter accepts. Tapping a grid cell
 * opens the image browser at that cell, using the adapter's list of image strings.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NotifyDetailActy extends BaseActivity{

    @BindView(R.id.notify_avtar)
    ImageView notifyAvtar;
    @BindView(R.id.notify_userName)
    TextView notifyUserName;
    @BindView(R.id.notify_time)
    TextView notifyTime;
    @BindView(R.id.notify_title)
    TextView notifyTitle;
    @BindView(R.id.expandable_text)
    TextView expandableText;
    @BindView(R.id.expand_collapse)
    ImageButton expandCollapse;
    @BindView(R.id.expandable_text_view)
    ExpandableTextView expandableTextView;
    @BindView(R.id.boxNinePhoto)
    BoxCommonImageLayout boxNinePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before ButterKnife.bind runs, or the required-view lookups
        // cannot find these ids.
        setAbContentView(R.layout.notify_detail_acty);
        WindowsUtil.initDisplayDefaultTitle(this, "通知详情");
        // Fills every @BindView field; any use of those fields before this line would see null.
        ButterKnife.bind(this);

        // The caller must store a CommunityShareEntity under "NOTIFY". A different Serializable
        // type here fails the cast with a ClassCastException.
        CommunityShareEntity item = (CommunityShareEntity) getIntent().getSerializableExtra("NOTIFY");

        ImageLoader.getInstance().displayImage(item.imageUrl, notifyAvtar, FLApplication.imageOptions);
        notifyUserName.setText(item.nickName);
        // If getTimeFormat throws ParseException, the trace is only printed and notifyTime keeps
        // whatever text the layout gave it.
        try {
            notifyTime.setText(item.getTimeFormat());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        notifyTitle.setText(item.title);


        expandableTextView.setText(item.content);

        // Copies one URL per attached file, in order, so grid position i is item.images[i]. An
        // empty images list yields an empty adapter.
        List<WeiboFileEntity> weiboFiles = new ArrayList<>();
        for (CommunityFileEntity file : item.images) {
            WeiboFileEntity info = new WeiboFileEntity();
            info.imageUrl = file.url;
            weiboFiles.add(info);
        }
        // Declared final so the anonymous click listener below can read it.
        final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(),
                weiboFiles);
        boxNinePhoto.setAdapter(mImageNineAdapter);
        boxNinePhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // position is the tapped cell's index. It is passed with the adapter's full string
                // list so the browser opens on that image and can page through the rest.
                ImageUtils.imageBrower(getContext(), position, mImageNineAdapter.getImageStrings());
            }
        });
    }

    /**
     * Returns the activity itself, so the adapter and image browser work with this window's
     * context.
     */
    public Context getContext() {
        return this;
    }
}
