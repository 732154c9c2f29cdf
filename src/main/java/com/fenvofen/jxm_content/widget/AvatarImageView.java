/*
 * Shows a user avatar inside a frame. The constructor inflates a layout holding an inner
 * ImageView. init then loads the picture as a circle through GlideUtils, and, when an id is given,
 * makes a tap open that user's account center.
 */
package com.fenvofen.jxm_content.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.ChatFragment;

public class AvatarImageView extends FrameLayout {

    private static final String TAG = "AvatarImageView";

    ImageView avtar;

    public AvatarImageView(@NonNull Context context) {
        // Passes null attributes so that views built in code and views built from XML inflate the
        // same layout.
        this(context, null);
    }

    public AvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout, so v is this view and the lookup finds
        // the inner ImageView.
        View v = LayoutInflater.from(context).inflate(R.layout.jxm_content_avtarview, this);
        avtar = (ImageView) v.findViewById(R.id.inner_avatar);

    }

    /**
     * @param url     头像uri 必选
     * @param theirId 被展现者Id
     */
    public void init(String url, final String theirId) {
        GlideUtils.getInstance(getContext()).loadCircleImageView(url, avtar);

        // A null or empty theirId clears any listener set by an earlier call.
        if (!TextUtils.isEmpty(theirId)) {
            avtar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatFragment.goToOthersAccountCenter(getContext(), theirId);
                }
            });
        } else {
            avtar.setOnClickListener(null);
        }


    }
}
