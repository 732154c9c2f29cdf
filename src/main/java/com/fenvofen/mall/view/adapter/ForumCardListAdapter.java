/*
 * Feeds a ListView with forum post cards taken from a PostEntityResponse. getView reuses a row's
 * ViewHolder through the view tag, writes the title, time, praise count and comment count of the
 * post at that position, and wires a click on the card to the CardItemClickListener. The caller
 * must call setCardItemClickListener before any card is clicked, because the click handler calls
 * mListener without a null check.
 */
package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.model.pojo.PostEntityResponse;

public class ForumCardListAdapter extends BaseAdapter {
    private PostEntityResponse mBean;
    private Context mContext;

    private LayoutInflater mInflater;
    private CardItemClickListener mListener;

    public ForumCardListAdapter(PostEntityResponse bean, Context context){
        mBean = bean;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // The row count comes from the response's count field, not from list.size(). getView calls
        // getItem for every position below it, so list must hold at least count entries. For
        // example, count 10 with 8 list entries throws at position 8.
        return mBean.count;
    }

    @Override
    public Object getItem(int position) {
        return mBean.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PostEntity item = (PostEntity) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null){
            // Passing a null parent means the root layout parameters of the item layout are not
            // applied against the ListView.
            convertView = mInflater.inflate(R.layout.forum_card_list_item, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is kept in the tag so that a recycled convertView skips the view lookups
            // and only has its texts rewritten.
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvForumCardListItem.setText(item.postTitle);
        viewHolder.mTvTimeText.setText(item.timeText);
        // String.valueOf turns the count into text so that setText(CharSequence) is used. An int
        // alone would be taken as a string resource id.
        viewHolder.mTvStarCount.setText(String.valueOf(item.praiseCount));
        viewHolder.mTvCommentCount.setText(String.valueOf(item.commentCount));

        // A new listener is set on every bind because a recycled row must open the post now shown
        // in it, not the post it was first inflated for.
        viewHolder.mRlForumCardListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.DEBUG){
                    Log.d(getClass().getSimpleName(), "===== onClick: item is " + item.toString());
                }
                mListener.goForumActivity(item);
            }
        });

        return convertView;
    }


    public void setCardItemClickListener(CardItemClickListener listener){
        mListener = listener;
    }

    /**
     * Receives the post of the card that was tapped. The adapter only forwards the post, and the
     * receiver decides what screen to open.
     */
    public interface CardItemClickListener{
        void goForumActivity(PostEntity postEntity);
    }


    /**
     * Fields are package-visible so that the generated binding class in the same package can
     * assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_forum_card_list_item)
        TextView mTvForumCardListItem;
        @BindView(R.id.tv_time_text)
        TextView mTvTimeText;
        @BindView(R.id.tv_star_count)
        TextView mTvStarCount;
        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;
        @BindView(R.id.rl_forum_card_list_item)
        RelativeLayout mRlForumCardListItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
