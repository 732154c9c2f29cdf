/*
 * Renders a list of gifts with each one's logo, name and points price, and tracks the single
 * selected gift through selectedIndex, where -1 means none. Tapping a row selects it, rebinds
 * every row and passes the new index to the ItmeOperatListener. Only the selected row shows a
 * send-count stepper, and only for gifts of type 0. Each gift's send count lives on its
 * GiftItemBean and the stepper keeps it between 1 and 99. Any row bound while not selected has its
 * count reset to 1, so changing the selection discards the previous gift's count.
 */
package com.fenvofen.jxm_content.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.entity.GiftListBean;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<GiftListBean.GiftItemBean> mData;
    /**
     * Index into mData of the selected gift; -1 means no gift is selected.
     */
    private int selectedIndex = -1;
    private ItmeOperatListener mListener;

    public GiftListAdapter(Context context, List<GiftListBean.GiftItemBean> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.jxm_content_item_gift, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final GiftListBean.GiftItemBean giftItemBean = mData.get(position);

        //被点击的item给予不同样式
        if (selectedIndex == position) {
            // A selected gift whose type is not 0 keeps the stepper hidden but still gets the
            // selected background.
            myHolder.ll_gift_count.setVisibility(giftItemBean.getType() == 0 ? View.VISIBLE : View.INVISIBLE);
            myHolder.root.setBackground(mContext.getResources().getDrawable(R.drawable.jxm_content_gift_item_selected));
        } else {
            //重置未选中item的礼物数量为1
            giftItemBean.setSendCount(1);
            myHolder.ll_gift_count.setVisibility(View.INVISIBLE);
            myHolder.root.setBackground(mContext.getResources().getDrawable(R.drawable.jxm_content_gift_item_unselected));
        }

        //设置礼物相关数据
        GlideUtils.getInstance(mContext).loadImageViewCenterInSide(giftItemBean.getLogo(),myHolder.iv_gift);
        myHolder.tv_gift_name.setText(giftItemBean.getName());
        myHolder.tv_gift_score.setText(giftItemBean.getScore() + "积分");

        // Shows the count after any reset above, so an unselected row always reads 1.
        myHolder.gift_sum.setText(String.valueOf(giftItemBean.getSendCount()));

        //点击监听，更新选中状态，并刷新界面
        myHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing, so the listener is not
                // called twice for the same choice.
                if (selectedIndex != position) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.setSelected(selectedIndex);
                    }
                }
            }
        });

        //点击监听，设置减发送礼物
        myHolder.sum_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sum = mData.get(position).getSendCount();
                // Despite its name, sum_increase lowers the count. The floor is 1: from 1 the
                // candidate 0 fails the check and nothing changes.
                --sum;
                if (sum >= 1){
                    // Updates the bean and this row's TextView directly instead of notifying the
                    // adapter, so other rows are not rebound.
                    mData.get(position).setSendCount(sum);
                    myHolder.gift_sum.setText(String.valueOf(sum));
                }
            }
        });

        //点击监听，设置加发送礼物
        myHolder.sum_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sum = mData.get(position).getSendCount();
                ++sum;
                // Caps the count at 99: from 99 the candidate 100 is rejected and the shown value
                // stays 99.
                if (sum <= 99) {
                    mData.get(position).setSendCount(sum);
                    myHolder.gift_sum.setText(String.valueOf(sum));
                }
            }
        });
    }

    /**
     * Refills the constructor's list in place. selectedIndex is reset to -1, so no gift is
     * selected.
     */
    public void setNewData(List<GiftListBean.GiftItemBean> newData) {
        selectedIndex = -1;
        mData.clear();
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public int getSelectedPos() {
        return selectedIndex;
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_gift;
        TextView tv_gift_name;
        TextView tv_gift_score;
        TextView gift_sum;
        ImageView sum_increase;
        ImageView sum_add;
        LinearLayout ll_gift_count;
        LinearLayout root;

        public MyHolder(View itemView) {
            super(itemView);
            iv_gift = (ImageView) itemView.findViewById(R.id.iv_gift);
            sum_increase = (ImageView) itemView.findViewById(R.id.sum_increase);
            sum_add = (ImageView) itemView.findViewById(R.id.sum_add);
            tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tv_gift_score = (TextView) itemView.findViewById(R.id.tv_gift_score);
            gift_sum = (TextView) itemView.findViewById(R.id.gift_sum);
            ll_gift_count = (LinearLayout) itemView.findViewById(R.id.ll_gift_count);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }

    public void setOperatedListener(ItmeOperatListener l) {
        this.mListener = l;
    }

    /**
     * Of these callbacks, only setSelected is invoked by this adapter.
     */
    public interface ItmeOperatListener {
        void setAdd();

        void setIncrease();

        void setSelected(int selectedPosition);
    }

    /**
     * Returns the live backing list, so callers can read the send count of the bean at
     * getSelectedPos().
     */
    public List<GiftListBean.GiftItemBean> getData(){
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
