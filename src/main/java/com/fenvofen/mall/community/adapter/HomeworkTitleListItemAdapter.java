/*
 * Fills a list row with one entry's title, content and nickname. Each new row view is inflated
 * once and gets a holder, built through ButterKnife binding, that is kept in the view's tag. A
 * recycled row reuses that holder, so views are not looked up again.
 */
package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.CommunityShareEntity;
import com.fenvofen.base.FLBaseAdapter;

public class HomeworkTitleListItemAdapter extends  FLBaseAdapter<CommunityShareEntity>{

    private final Context mContext;

    public HomeworkTitleListItemAdapter (Context context){
        super(context);
        mContext = context;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row can be reused, so one is inflated and its holder is
        // saved in the tag; otherwise the saved holder is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.homework_title_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The entry at this position supplies all three texts.
        CommunityShareEntity item = getItem(position);
        viewHolder.homeworkTitle.setText(item.title);
        viewHolder.homeworkContent.setText(item.content);
        viewHolder.homeworkUsername.setText(item.nickName);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.homework_title)
        TextView homeworkTitle;
        @BindView(R.id.homework_username)
        TextView homeworkUsername;
        @BindView(R.id.homework_content)
        TextView homeworkContent;

        /**
         * Binding fills the three annotated fields through the matching ViewBinding class and
         * fails if any id is missing from the row layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
