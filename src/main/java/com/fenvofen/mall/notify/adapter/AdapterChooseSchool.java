/*
 * Binds SchoolBean items to selectable rows that show the school name, plus its search ID when one
 * exists, and highlights the school whose name equals the name passed in. Here the label depends
 * on getSearchId being non-empty, and selection is matched by name rather than by ID.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.SchoolBean;

import java.util.List;

/**
 * @description:学校组织选择适配器
 */
public class AdapterChooseSchool extends BaseQuickAdapter<SchoolBean,BaseViewHolder>{
    private String choosedSchoolName;
    public AdapterChooseSchool(@Nullable List<SchoolBean> data,String choosedSchoolName) {
        super(R.layout.notify_adapter_school_name, data);
        this.choosedSchoolName=choosedSchoolName;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolBean item) {
        if(TextUtils.isEmpty(item.getSearchId())){
            helper.setText(R.id.name,item.getName());
        }else {
            if (item.getName().length()>15){
                helper.setText(R.id.name,item.getName()+"\n  ID："+item.getSearchId());
            }else {
                helper.setText(R.id.name,item.getName()+" ID："+item.getSearchId());
            }
        }

        // With no chosen name, neither the highlight nor the plain style is applied, so rows keep
        // their existing look. Otherwise every row gets exactly one of the two styles.
        if(!TextUtils.isEmpty(choosedSchoolName)){
            if(item.getName().equals(choosedSchoolName)){
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.white));
                helper.setBackgroundRes(R.id.name, R.drawable.notify_orange_bg);
            }else {
                helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.orange));
                helper.setBackgroundRes(R.id.name, R.drawable.notify_orange_white_bg);
            }
        }
    }
}
