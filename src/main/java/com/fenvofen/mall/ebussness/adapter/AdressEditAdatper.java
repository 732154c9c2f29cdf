package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.AdressEntity;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;

/**
 * 收货地址管理行：设为默认、编辑、删除交给 EditAdressLisenter。
 */
public class AdressEditAdatper extends FLBaseAdapter<AdressEntity> {

    public interface EditAdressLisenter {
        void edit(int position);

        void delete(int position);

        void checked(int position);
    }

    private EditAdressLisenter mEditAdressLisenter;

    public AdressEditAdatper(Context context) {
        super(context);
    }

    public void setmEditAdressLisenter(EditAdressLisenter mEditAdressLisenter) {
        this.mEditAdressLisenter = mEditAdressLisenter;
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.addressedit_listitem, null);
        }
        AdressEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_userName)).setText(item.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_phoneNum)).setText("" + item.gettelephone());
        ((TextView) convertView.findViewById(R.id.tv_adresscontent)).setText(item.getFullAdress() + item.getaddress());
        ((ImageView) convertView.findViewById(R.id.iv_checked)).setSelected("1".equals(item.isDefault));
        convertView.findViewById(R.id.ll_checked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAdressLisenter != null) mEditAdressLisenter.checked(position);
            }
        });
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAdressLisenter != null) mEditAdressLisenter.edit(position);
            }
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditAdressLisenter != null) mEditAdressLisenter.delete(position);
            }
        });
        return convertView;
    }
}
