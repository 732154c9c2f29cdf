/*
 * Lists tutor rows with a community name and a tutor name, and makes each row a clickable child.
 */
package com.fenvofen.mall.homework.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.bean.TutorBean;

import java.util.ArrayList;

public class TutorAdapter extends BaseQuickAdapter<TutorBean, BaseViewHolder> {

    public TutorAdapter(@Nullable ArrayList<TutorBean> data) {
        super(R.layout.hw_adapter_tutor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TutorBean item) {
        // An empty community name clears the text a recycled holder already showed.
        if(!TextUtils.isEmpty(item.getCommunityName())){
            helper.setText(R.id.community_name,item.getCommunityName());
        }else{
            helper.setText(R.id.community_name, "");
        }
        // An empty tutor name shows the fixed text "不需要" instead of a blank.
        if(!TextUtils.isEmpty(item.getTutorName())){
            helper.setText(R.id.tutor_name, item.getTutorName());
        }else{
            helper.setText(R.id.tutor_name, "不需要");
        }
        // The tutor_ll row is registered for child clicks on every bind.
        helper.addOnClickListener(R.id.tutor_ll);
    }
}
