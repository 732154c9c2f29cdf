/*
 * Binds a list of plain strings to rows of a selectable list, and highlights the row whose text
 * equals the name chosen at construction. The chosen name is fixed once in the constructor, and
 * convert compares each item against it by exact string equality.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.notify.R;

import java.util.List;

public class AdapterCall extends BaseQuickAdapter<String,BaseViewHolder>{

    private String chooseCallName;
    public AdapterCall(@Nullable List<String> data,String chooseCallName) {
        super(R.layout.notify_adapter_call, data);
        this.chooseCallName=chooseCallName;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name,item);
        // When no name was chosen, neither branch runs, so the row keeps the colors and background
        // that its layout or an earlier bind left on it.
        if(!TextUtils.isEmpty(chooseCallName)){
            if(item.equals(chooseCallName)){
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.white));
                helper.setBackgroundRes(R.id.name, R.drawable.notify_orange_bg);
            }else {
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.orange));
                helper.setBackgroundRes(R.id.name, R.drawable.notify_orange_white_bg);
            }
        }
    }
}
