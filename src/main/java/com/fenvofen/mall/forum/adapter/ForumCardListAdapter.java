/*
 * Shows a forum post response as a list of cards, each with the post's title, time text, like
 * count and comment count. getView reuses or inflates a card row, fills it from the PostEntity at
 * that position, and sends taps on the card to the CardItemClickListener the caller has set.
 */
package com.fenvofen.mall.forum.adapter;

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

import com.fenvofen.fl.Constant;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.entity.PostEntity;
import com.fenvofen.mall.forum.entity.PostEntityResponse;

public class ForumCardListAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  private PostEntityResponse mBean;
  private Context mContext;
  private CardItemClickListener mListener;

  public ForumCardListAdapter(PostEntityResponse bean, Context context) {
    mBean = bean;
    mContext = context;
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    // The count comes from the response's count field, not the list size. If count exceeds
    // list.size(), getItem throws when the list asks for the extra rows.
    return mBean.count;
  }

  @Override
  public Object getItem(int i) {
    return mBean.list.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The position doubles as the id, and stable ids are not reported.
    return i;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final PostEntity item = (PostEntity) getItem(position);
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.forum_card_list_item, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.mTvForumCardListItem.setText(item.postTitle);
    viewHolder.mTvTimeText.setText(item.timeText);
    viewHolder.mTvStarCount.setText(String.valueOf(item.praiseCount));
    viewHolder.mTvCommentCount.setText(String.valueOf(item.commentCount));
    // mListener is called without a null check, so setCardItemClickListener must run before any
    // card can be tapped.
    viewHolder.mRlForumCardListItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (Constant.DEBUG) {
          Log.d(getClass().getSimpleName(), "===== onClick: item is " + item.toString());
        }
        mListener.goForumActivity(item);
      }
    });

    return convertView;
  }

  public void setCardItemClickListener(CardItemClickListener listener) {
    mListener = listener;
  }

  public interface CardItemClickListener {

    void goForumActivity(PostEntity item);
  }

  /**
   * Holds a card's views, bound in the constructor and kept in the row's tag so the row can be
   * reused.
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
