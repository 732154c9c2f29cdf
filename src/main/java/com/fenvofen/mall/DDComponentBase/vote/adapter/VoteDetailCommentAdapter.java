/*
 * Builds list rows for vote comments (PartInContentDTO) on top of FLBaseAdapter, reusing row views
 * through a ViewHolder kept in each view's tag. ButterKnife binds the holder's fields once, when a
 * row is first inflated. getXView then fills them for the item at the position: the avatar through
 * GlideUtils, the nickname, the content, a formatted time and a photo grid set up by
 * NineClickUtils.
 */
package com.fenvofen.mall.DDComponentBase.vote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.TimeUtils;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.mall.DDComponentBase.vote.entity.PartInContentDTO;
import com.fenvofen.mall.DDComponentBase.vote.utils.NineClickUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;

import java.text.ParseException;

public class VoteDetailCommentAdapter extends FLBaseAdapter<PartInContentDTO> {

    public VoteDetailCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when no recycled view is passed in. Otherwise the
        // holder stored in the tag is reused, so every view this adapter returns must carry a
        // ViewHolder tag.
        if (convertView == null) {
            // The row is inflated with no parent, so the layout_* attributes on the XML root are
            // not applied to it.
            convertView = mInflater.inflate(R.layout.vote_partcontentin_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PartInContentDTO item = getItem(position);
        GlideUtils.getInstance(getContext()).loadImageView(item.getAvator(), holder.partinAvtar);
        holder.partinContent.setText(item.getInformation());
        // A time string that fails to parse prints the trace and clears the time view.
        try {
            holder.partinTime.setText(TimeUtils.getDataString(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.partinTime.setText("");
        }
        holder.partinUserName.setText(item.getNickName());
        NineClickUtils.getIns().setNineView(item, holder.partinGvPhoto);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.partin_avtar)
        ImageView partinAvtar;
        @BindView(R.id.partin_userName)
        TextView partinUserName;
        @BindView(R.id.partin_time)
        TextView partinTime;
        @BindView(R.id.partin_content)
        TextView partinContent;
        @BindView(R.id.partin_gv_photo)
        NineGridView partinGvPhoto;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
