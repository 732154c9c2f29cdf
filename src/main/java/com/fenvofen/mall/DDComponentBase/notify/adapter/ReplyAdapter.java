/*
 * Renders top-level replies, each row showing time, avatar, name and text, plus a nested
 * RecyclerView of its second-level replies built by ReplyListAdapter. A reply with more than three
 * child replies shows only the first three, followed by a footer row. A click on that footer is
 * passed, with the row's Reply, to the listener set through setOnItemFooterClickListener. The
 * row's reply button is registered as a child click, so the base adapter's child-click listener
 * receives it.
 */
package com.fenvofen.mall.DDComponentBase.notify.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DDComponentBase.baseService.Utils.TimeUtils;
import com.fenvofen.mall.notify.entity.Reply;
import com.fenvofen.mall.notify.adapter.ReplyListAdapter;
import com.fenvofen.mall.R;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<Reply, BaseViewHolder> {
    /**
     * Limit on nested replies shown inline; with 5 child replies, the first 3 are shown and the
     * footer reports the total of 5.
     */
    private final int maxChildItem = 3;


    public ReplyAdapter(List<Reply> data) {
        super(R.layout.notify_reply_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reply item) {
        // A date that fails to parse leaves the time empty, so a recycled row does not keep the
        // previous reply's time.
        try {
            helper.setText(R.id.time, TimeUtils.getDataString(item.getDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
        ImageView imageView = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getUserUrl(), imageView);
        helper.setText(R.id.name, item.getUserName());
        helper.setText(R.id.content, item.getDescription());
        initRecycler(helper, item);

        helper.addOnClickListener(R.id.reply);
    }


    /**
     * A new layout manager and child adapter are built on every bind because the nested list is
     * recycled with its row; visibility is reset to VISIBLE first so that a row hidden by the
     * empty case shows again.
     */
    private void initRecycler(BaseViewHolder helper, Reply item) {
        RecyclerView rv = helper.getView(R.id.reply_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setVisibility(View.VISIBLE);
        Logger.i("helper.getAdapterPosition()" + helper.getAdapterPosition());
        int replySize = item.getAlist().size();
        if (replySize > maxChildItem) {
            // The child adapter gets this row's position, so the events it posts identify which
            // outer row holds the tapped reply.
            ReplyListAdapter replyListAdapter = new ReplyListAdapter(helper.getAdapterPosition(), item.getAlist().subList(0, maxChildItem));
            replyListAdapter.setNewData(item.getAlist().subList(0, maxChildItem));
            rv.setAdapter(replyListAdapter);
            View view = LayoutInflater.from(mContext).inflate(R.layout.notify_reply_list_more, rv, false);
            TextView bottomItem = (TextView) view.findViewById(R.id.bottom_item);
            String content = mContext.getResources().getString(R.string.notify_bottom_item);
            // The string resource is a format pattern, filled with the full reply count rather
            // than the three shown.
            bottomItem.setText(String.format(content, replySize));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the clicked footer view and the parent Reply captured at this bind to
                    // the listener set by setOnItemFooterClickListener.
                    mOnItemFooterClickListener.onItemClick(view, item);

                }
            });
            replyListAdapter.addFooterView(view);
        } else if (replySize > 0) {
            ReplyListAdapter replyListAdapter = new ReplyListAdapter(helper.getAdapterPosition(), item.getAlist());
            replyListAdapter.setNewData(item.getAlist());
            rv.setAdapter(replyListAdapter);
        } else {
            // With no child replies the nested list is hidden entirely.
            rv.setVisibility(View.GONE);
        }
    }


    private OnItemFooterClickListener mOnItemFooterClickListener;

    public void setOnItemFooterClickListener(OnItemFooterClickListener onItemFooterClickListener) {
        mOnItemFooterClickListener = onItemFooterClickListener;
    }

    public interface OnItemFooterClickListener {
        void onItemClick(View v, Reply item);
    }


}
