/*
 * Draws each order as a list row: a nested list of its goods, the goods count, the total and
 * shipping prices, a status label, and two action buttons. Row views are reused through a
 * ViewHolder stored in the view tag. Each bind rebuilds the child goods adapter and the button
 * click handlers. The cancel or delete button and the pay button forward the row position to the
 * OnOrderActionListener given through setListener.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EBusinessOrderGoods;
import com.fenvofen.mall.ebussness.model.entity.EOrderInfoDTO;
import com.fenvofen.fulanwidget.scrollView.NoScrollListView;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;

public class OrderAdapter extends FLBaseAdapter<EOrderInfoDTO> {

    private static final String TAG = "CartListAdapter";
    /**
     * Kept so that each bind can build a child goods adapter.
     */
    private Context context;
    /**
     * May be null; button taps are then ignored.
     */
    private OnOrderActionListener listener;

    public OrderAdapter(Context context) {
        super(context);

        this.context = context;
    }




    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound only when there is nothing to recycle. Otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.orders_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final EOrderInfoDTO item = getItem(position);
        // A fresh child adapter on each bind, so a recycled row never shows the goods of a
        // previous order.
        final OrdersChildlistAdapter ordersChildlistAdapter=new OrdersChildlistAdapter(context);
        ordersChildlistAdapter.reFreshItem(item.goodsList);
        viewHolder.childgoodsListView.setAdapter(ordersChildlistAdapter);
        // Counts goods entries, not units: two entries with counts 3 and 1 show 2.
        viewHolder.tvOrderCount.setText("共计" + item.goodsList.size() + "件商品");
        double sum = 0;
        for (EBusinessOrderGoods childitem : item.goodsList) {
            int price = childitem.price * childitem.count;
            sum += price;
        }

        // Both amounts come from the order object's getters.
        viewHolder.tvOrderPrice.setText("合计: ￥" + item.getTotalPrice());
        viewHolder.tvOrderYunfei.setText("(含运费:￥" + item.getExpressPrice() + ")");
        // Every goods entry overwrites the same status views, so the last entry decides. For
        // example, entries in states 1 then 3 show state 3 with the delete text.
        for (EBusinessOrderGoods ordercommoninfo : item.goodsList) {
            viewHolder.tvOrderState.setText(ordercommoninfo.getStateStr());
            viewHolder.tvOrderState.setTextColor(ordercommoninfo.getStateColor());
            // State 1 shows cancel and pay, state 2 hides both, and any other state shows delete
            // while pay stays INVISIBLE and keeps its space.
            if(ordercommoninfo.state==1){
                viewHolder.tvOrderCancleable.setText("取消订单");
                viewHolder.tvOrderCancleable.setVisibility(View.VISIBLE);
                viewHolder.tvToPay.setVisibility(View.VISIBLE);
            }else if(ordercommoninfo.state==2){
                viewHolder.tvOrderCancleable.setVisibility(View.GONE);
                viewHolder.tvToPay.setVisibility(View.GONE);
            }else{
                viewHolder.tvOrderCancleable.setText("删除订单");
                viewHolder.tvToPay.setVisibility(View.INVISIBLE);
                viewHolder.tvOrderCancleable.setVisibility(View.VISIBLE);
            }
        }
        // Handlers are replaced on every bind so that a recycled row reports its current position.
        // Cancel and delete both call deleteOrder.
        viewHolder.tvOrderCancleable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.deleteOrder(position);
                }

            }
        });

        viewHolder.tvToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.payOrder(position);
                }

            }
        });


        return convertView;
    }

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching view binding.
     */
    static class ViewHolder {
        @BindView(R.id.childgoodsListView)
        NoScrollListView childgoodsListView;
        @BindView(R.id.tv_orderCount)
        TextView tvOrderCount;
        @BindView(R.id.tv_orderPrice)
        TextView tvOrderPrice;
        @BindView(R.id.tv_orderYunfei)
        TextView tvOrderYunfei;
        @BindView(R.id.tv_orderState)
        TextView tvOrderState;
        @BindView(R.id.tv_orderCancleable)
        TextView tvOrderCancleable;
        @BindView(R.id.tv_toPay)
        TextView tvToPay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Both callbacks receive the row position within this adapter.
     */
    public interface OnOrderActionListener {
        void deleteOrder(int position);
        void payOrder(int position);
    }

}
