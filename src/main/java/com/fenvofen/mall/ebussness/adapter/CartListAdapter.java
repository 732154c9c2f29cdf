/*
 * Shows cart entries as rows, reports row actions to a single listener and derives totals over the
 * checked entries. getXView fills a recycled or freshly inflated row and wires the plus, minus,
 * checkbox and name clicks to the listener using the row's position. Toggling the checkbox flips
 * isChecked on the entry itself and then refreshes the whole list. The totals and isAllChecked all
 * read that same shared flag through getList.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.ECartsEntity;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 购物车队列Adapter
 */
public class CartListAdapter extends FLBaseAdapter<ECartsEntity> {
    private static final String TAG = "CartListAdapter";
    /**
     * Set through setOnPlusOrSubEventLisenter; every click handler checks it for null, so rows
     * still work when no listener is attached.
     */
    private OnPlusOrSubEventLisenter onPlusOrSubEventLisenter;

    public CartListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cart_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ECartsEntity item = getItem(position);
        ImageLoader.getInstance().displayImage(item.image, holder.ivSuggestImage);

        holder.tv_goodsName.setText(""+item.name);
        holder.tvPrice.setText("￥"+item.priceStr1);
        holder.tvKindName.setText(item.kind);
        holder.tv_count.setText("" + item.count);
        holder.checkbox.setSelected(true);

        // Listeners are attached again on each bind because a recycled view may now show another
        // position; each closure captures the final position of this bind.
        holder.btPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=onPlusOrSubEventLisenter){
                    onPlusOrSubEventLisenter.onPlusListener(position);
                }
            }
        });
        holder.btSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=onPlusOrSubEventLisenter){
                    onPlusOrSubEventLisenter.onSubListener(position);
                }
            }
        });
        // Both branches set an image, so a recycled row never keeps the previous entry's check
        // image.
        if (item.isChecked) {
            holder.checkbox.setImageResource(R.drawable.radio_bt_checked);
        }else {
            holder.checkbox.setImageResource(R.drawable.radio_bt_normal);
        }
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is changed before the listener is called, so the callback sees the new
                // state and can read consistent totals.
                item.isChecked = !item.isChecked;
                if(null!=onPlusOrSubEventLisenter){
                    onPlusOrSubEventLisenter.onCheckGoods(position, item.isChecked);
                }
                notifyDataSetChanged();//刷新整个列表
            }
        });

        holder.tv_goodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=onPlusOrSubEventLisenter){
                    onPlusOrSubEventLisenter.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnPlusOrSubEventLisenter(OnPlusOrSubEventLisenter onPlusOrSubEventLisenter) {
        this.onPlusOrSubEventLisenter = onPlusOrSubEventLisenter;
    }

    /**
     * 获取选中的商品总价格
     *
     * @return 总价格
     */
    public int getTempPriceTotal() {
        int sum = 0;
        List<ECartsEntity> list = getList();
        for (ECartsEntity en : list) {
            if (en.isChecked) {
                // Example: checked entries with price 150 and count 2 and with price 30 and count
                // 1 give 300 + 30 = 330; unchecked entries add nothing.
                int tempMoney = en.price * en.count;
                sum += tempMoney;
            }
        }
        return sum;
    }

    /**
     * 获取选中的商品总类
     *
     * @return 选中的商品数量
     */
    public int getGoodsAllCount() {
        // Counts checked entries, not units: one checked entry with count 5 adds 1.
        int sum = 0;
        List<ECartsEntity> list = getList();
        for (ECartsEntity en : list) {
            if (en.isChecked) {
                sum++;
            }
        }
        return sum;
    }

    public boolean isAllChecked() {
        // Starts true and stops at the first unchecked entry, so an empty list reports true.
        boolean ischecked = true;
        List<ECartsEntity> list = getList();
        for (ECartsEntity en : list) {
            if (!en.isChecked) {
                ischecked = false;
                break;
            }
        }
        return ischecked;
    }

    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        List<ECartsEntity> list = getList();
        for (ECartsEntity en : list) {
            if (en.isChecked) {
                // Each id is followed by a comma, so checked ids 3 and 7 give "3,7," and no
                // checked entries give an empty string.
                sb.append(en.ebcId + ",");
            }
        }
        return sb.toString();
    }

    static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;//是否选中
        @BindView(R.id.iv_suggestImage)
        ImageView ivSuggestImage;
        @BindView(R.id.tv_goodsName)
        TextView tv_goodsName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_kindName)
        TextView tvKindName;
        @BindView(R.id.bt_plus)
        Button btPlus;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.bt_sub)
        Button btSub;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback receives the position captured when the row was bound; onCheckGoods also gets
     * the entry's new checked state.
     */
    public interface OnPlusOrSubEventLisenter {
        public void onPlusListener(int position);

        public void onSubListener(int position);

        public void onCheckGoods(int position, boolean isCheck);

        public void onItemClick(int position);

    }
}
