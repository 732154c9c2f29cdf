/*
 * Feeds a RecyclerView with goods entries held in one list: reFreshItem replaces that list and
 * appendList extends it, and both then call notifyDataSetChanged for the whole set.
 * onBindViewHolder draws the entry at each position with a square picture whose side is the width
 * given to the constructor. Click handling lives in the view holder, which receives the listener
 * when it is created and turns the clicked layout position into an index it passes on. Call
 * setmOnItemClickLisenter before holders are created, because each holder keeps the listener it
 * was built with.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EGoodsDTO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecleListAdapter extends RecyclerView.Adapter<GoodsRecleListAdapter.GoodsViewHolder> {

    private static final String TAG = "GoodsRecleListAdapter";
    private GoodsViewHolder.OnItemClickLisenter mOnItemClickLisenter;
    /**
     * Public so callers can read it, but changes made to it directly are not announced to the
     * RecyclerView.
     */
    public final List<EGoodsDTO> lists = new ArrayList<>();
    /**
     * Used as both width and height of every picture view.
     */
    private int gridWidth;

    public GoodsRecleListAdapter(int width) {
        gridWidth = width;
    }

    /**
     * A null list leaves the current contents and sends no notification. An empty list clears
     * everything.
     */
    public void reFreshItem(List<EGoodsDTO> list) {
        if (list != null) {
            lists.clear();
            lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setmOnItemClickLisenter(GoodsViewHolder.OnItemClickLisenter mOnItemClickLisenter) {
        this.mOnItemClickLisenter = mOnItemClickLisenter;
    }

    /**
     * Appends after the existing entries, but still notifies the whole data set rather than only
     * the inserted range.
     */
    public void appendList(List<EGoodsDTO> list) {
        if (list != null) {
            lists.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Reads the backing list directly, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public EGoodsDTO getItem(int dataPosition) {
        return lists.get(dataPosition);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the item layout's root are not applied.
        View inflate = View.inflate(parent.getContext(), R.layout.goods_listitem, null);


        // The holder copies the listener current at this moment, so later setter calls do not
        // reach holders already created.
        return new GoodsViewHolder(inflate, mOnItemClickLisenter);
    }


    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        EGoodsDTO item = lists.get(position);

        // Fresh params are set on each bind, so the picture stays gridWidth by gridWidth whatever
        // size the layout file gives it.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, gridWidth);
        holder.iv_goodspic.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(item.suggestImage, holder.iv_goodspic);
        ImageLoader.getInstance().displayImage(item.suggestImage, holder.iv_goodspic);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_price.setText("￥" + item.getPrice());

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_goodspic;

        TextView tv_goodsName;

        TextView tv_price;

        OnItemClickLisenter mOnItemClickLisenter;


        public GoodsViewHolder(View itemView, OnItemClickLisenter mOnItemClickLisenter) {
            super(itemView);
            this.mOnItemClickLisenter = mOnItemClickLisenter;
            iv_goodspic = (ImageView) itemView.findViewById(R.id.iv_goodspic);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodsName);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);


            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    if (Constant.DEBUG) {
                        Log.d(TAG, "onClick:getLayoutPosition position" + getLayoutPosition());
                    }

                    if (Constant.DEBUG) {
                        Log.d(TAG, "onClick:getAdapterPosition position" + getAdapterPosition());
                    }
                    // the first two layout positions are taken by headers
                    if (mOnItemClickLisenter != null && getLayoutPosition() < 2) {
                        // For example, layout positions 0 and 1 both report 0, and layout position
                        // 5 reports 3.
                        mOnItemClickLisenter.onitemclick(0);
                    } else if (mOnItemClickLisenter != null) {
                        mOnItemClickLisenter.onitemclick(getLayoutPosition() - 2);
                    }

                }
            });

        }

        /**
         * Receives the shifted index computed in the click handler, not the raw layout position.
         */
        public interface OnItemClickLisenter {
            void onitemclick(int position);
        }

    }
}
