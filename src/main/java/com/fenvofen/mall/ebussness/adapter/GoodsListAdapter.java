/*
 * Shows goods as square tiles with an image, a name and a price. The tile width passed to the
 * constructor sets both dimensions of the image on every bind. Row views are inflated once, with
 * their child views cached in a holder stored as the view's tag.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.EGoodsDTO;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsListAdapter extends FLBaseAdapter<EGoodsDTO> {
    private static final String TAG = "StudentSelectionAdapter";
    private int gridWidth;
    private Context context;

    public GoodsListAdapter(Context context,int gridWidth) {
        super(context);
        this.gridWidth = gridWidth;
        this.context = context;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.goods_listitem, null);
            holder.iv_goodspic = (ImageView) convertView.findViewById(R.id.iv_goodspic);
            holder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EGoodsDTO item = getItem(position);
        // New layout params are applied on each bind, not only at inflation, so every tile image
        // is gridWidth by gridWidth whatever image is loaded into it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, gridWidth);
        holder.iv_goodspic.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(item.suggestImage, holder.iv_goodspic);
        holder.tv_goodsName.setText(item.goodsName);
        // The price text is the yuan sign followed by whatever getPrice returns.
        holder.tv_price.setText("￥"+item.getPrice());

        return convertView;
    }

    static class ViewHolder{
        ImageView iv_goodspic;
        TextView tv_goodsName;
        TextView tv_price;
    }
}
