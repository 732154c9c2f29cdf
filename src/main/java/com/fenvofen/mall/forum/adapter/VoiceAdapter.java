package com.fenvofen.mall.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.MediaUtil;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.mall.forum.R;

/**
 * 回复里的语音，点一行播放。
 */
public class VoiceAdapter extends FLBaseAdapter<String> {

    public VoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.forum_item_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText("语音 " + (position + 1));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    MediaUtil.playVoice((Activity) getContext(), getItem(position));
                }
            }
        });
        return convertView;
    }
}
