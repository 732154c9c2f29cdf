/*
 * Binds Group items to selectable rows that show the group name, plus the search ID for groups
 * that have an id, and highlights the group whose search ID matches the value given to the
 * constructor. The constructor parameter is called choosedSchoolName, but it is stored in serchId
 * and compared against getSearchId, not against the name.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.bean.Group;
import com.fenvofen.mall.notify.R;

import java.util.List;

public class AdapterChooseClass extends BaseQuickAdapter<Group,BaseViewHolder> {
    private String serchId;

    public AdapterChooseClass(@Nullable List<Group> data,String choosedSchoolName) {
        super(R.layout.notify_adapter_school_name, data);
        this.serchId=choosedSchoolName;
    }

    @Override
    protected void convert(BaseViewHolder helper, Group item) {
        if(TextUtils.isEmpty(item.getId())){
            helper.setText(R.id.name,item.getName());
        }else {
            // Names longer than 15 characters put the ID on a second, indented line, so a
            // 16-character name takes two lines while a 15-character name stays on one.
            if (item.getName().length()>15){
                helper.setText(R.id.name,item.getName()+"\n  ID："+item.getSearchId());
            }else {
                helper.setText(R.id.name,item.getName()+" ID："+item.getSearchId());
            }
        }
        if(!TextUtils.isEmpty(serchId)){
            if(item.getSearchId().equals(serchId)){
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.white));
                helper.setBackgroundRes(R.id.name, R.drawable.notify_orange_bg);
            }else {
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.orange));
                helper.setBackgroundRes(R.id.name, R.drawable.notify_orange_white_bg);
            }
        }
    }
}
