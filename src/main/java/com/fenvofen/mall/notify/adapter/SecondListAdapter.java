/*
 * Renders the full reply list of one discussion comment, reusing the item layout of the top-level
 * comment adapter with changes for replies. The image grid is hidden, a 回复 prefix names the user
 * being replied to, and the row gets a light gray background. Delete, name and avatar clicks go to
 * the adapter's child-click listener.
 */
package com.fenvofen.mall.notify.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.NotifyDiscussBean;

import java.text.ParseException;
import java.util.List;

public class SecondListAdapter extends BaseQuickAdapter<NotifyDiscussBean.ListBean,BaseViewHolder>{

    private String secondMainID;

    public SecondListAdapter(@Nullable List<NotifyDiscussBean.ListBean> data) {
        super(R.layout.notify_item_discussdetails, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NotifyDiscussBean.ListBean listBean) {
        //隐藏图片区域
        baseViewHolder.getView(R.id.nine_gride).setVisibility(View.GONE);

        baseViewHolder.setText(R.id.name,listBean.getUserName());
        GlideUtils.getInstance(mContext).loadCircleImageView(listBean.getAvatar(),(ImageView)baseViewHolder.getView(R.id.avatar));
        try {
            baseViewHolder.setText(R.id.time,TimeUtils.getTimeFormat(listBean.getCreateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            baseViewHolder.setText(R.id.time, "");
        }

        // 内容
        String content=listBean.getContent();
        // Both the back ID and the back name must be non-empty. For example, backName X and
        // content ok give "回复 X :ok".
        if(!TextUtils.isEmpty(listBean.getBackId()) && !TextUtils.isEmpty(listBean.getBackName())){
            content="回复 "+listBean.getBackName()+" :"+ content;
        }
        baseViewHolder.setText(R.id.content,content);
        View rl_bg=baseViewHolder.getView(R.id.root);
        //设置背景色
        rl_bg.setBackgroundColor(Color.parseColor("#F8F8F8"));

        // The delete icon is shown and its click registered only when getIsRemove returns 1.
        if(listBean.getIsRemove()==1){
            baseViewHolder.getView(R.id.del).setVisibility(View.VISIBLE);
            baseViewHolder.addOnClickListener(R.id.del);
        }else {
            baseViewHolder.getView(R.id.del).setVisibility(View.GONE);
        }
        baseViewHolder.addOnClickListener(R.id.name);
        baseViewHolder.addOnClickListener(R.id.avatar);
    }

    public void setMainId(String id) {
        this.secondMainID=id;
    }
}
