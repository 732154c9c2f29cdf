/*
 * Turns a list of address entries into list rows showing name, phone and full address. Each row
 * view is inflated once with its ViewHolder stored as the view's tag, then reused when the list
 * passes it back as convertView. A default address, where isDefault equals "1", shows the divider
 * and prefixes the address text with the default-address label in the primary colour. Other
 * addresses hide the divider and show plain text.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.fulanwidget.utils.ColorUtils;
import com.fenvofen.fulanwidget.OrderDivider;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;

public class AdressAdatper extends FLBaseAdapter<AdressEntity> {
    private static final String TAG = "AdressAdatper";

    public AdressAdatper(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {

        // Recycled views already carry a bound holder in their tag, so only a fresh view is
        // inflated and bound.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.address_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdressEntity item = getItem(position);
        holder.tvPhoneNum.setText("" + item.gettelephone());
        holder.tvUserName.setText(item.getUserName());
        // Comparing from the literal side keeps a null isDefault from throwing; such an entry
        // falls to the non-default branch.
        if ("1".equals(item.isDefault)) {
            holder.iv_default_divier.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = ColorUtils.getSpannableStringBuilder(
                    getContext().getResources().getString(R.string.default_address),
                    item.getFullAdress() + item.getaddress(), getContext().getResources().getColor(R.color.colorPrimary));
            holder.tvAdresscontent.setText(spannableStringBuilder);

        } else {
            // The divider must be hidden explicitly because a recycled row may have shown it for a
            // default address.
            holder.iv_default_divier.setVisibility(View.GONE);
            holder.tvAdresscontent.setText(item.getFullAdress() + item.getaddress());
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_userName)
        TextView tvUserName;
        @BindView(R.id.tv_phoneNum)
        TextView tvPhoneNum;
        @BindView(R.id.tv_adresscontent)
        TextView tvAdresscontent;
        @BindView(R.id.iv_default_divier)
        OrderDivider iv_default_divier;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
