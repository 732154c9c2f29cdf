/*
 * Binds option rows, numbered from 1, to their descriptions. setIndex and setVisible set modes for
 * the whole adapter that decide which views each row shows and which image the icon uses. Taps on
 * the icon go to the adapter's child-click listener.
 */
package com.fenvofen.mall.vote.newVote;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.mall.vote.R;

import java.util.List;

public class ApplyAdapter extends BaseQuickAdapter<SelectBean.SelectOptionBean, BaseViewHolder> {
    public ApplyAdapter(@Nullable List<SelectBean.SelectOptionBean> data) {
        super(R.layout.vote_item_apply, data);
    }
    private int pos;
    private boolean visiable;

    @Override
    protected void convert(BaseViewHolder helper, SelectBean.SelectOptionBean item)
    {
        // Position 0 is labelled 选项1.
        int index = helper.getAdapterPosition()+1;
        helper.setText(R.id.title,"选项"+index);

        helper.setText(R.id.content,item.getDescription());
        helper.addOnClickListener(R.id.imgIcon);
        // setGone shows a view when its flag is true. The title therefore appears only in mode 1,
        // and the sign only in mode 1 with visible set.
        helper.setGone(R.id.title,pos==1?true:false);
        helper.setGone(R.id.imgIcon,visiable);
        if(pos==1)
        {
            helper.setGone(R.id.sign,visiable);
            helper.setBackgroundRes(R.id.imgIcon, R.mipmap.vote_tp_increse1);
        }else
        {
            helper.setGone(R.id.sign,false);
            helper.setBackgroundRes(R.id.imgIcon, R.mipmap.vote_tp_addnew1);
        }
    }
    /**
     * Changing the mode does not rebind rows that are already shown; the adapter must be notified.
     */
    public void setIndex(int mIndex)
    {
        this.pos=mIndex;

    }
    public void setVisible(boolean visible)
    {
        this.visiable=visible;

    }
}
