/*
 * Lists a class's enrolled children. Each row has a circular avatar (or a default image when the
 * avatar text is empty), the child's name and a cancel button. The button is registered as a
 * child-click view, so taps reach the adapter's item-child click listener rather than being
 * handled here.
 */
package com.fenvofen.mall.developmentclass.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.bean.ClassDetailsBean;

import java.util.List;

public class ClassDetailChildAdapter extends BaseQuickAdapter<ClassDetailsBean.Child, BaseViewHolder> {

    /**
     * Chooses the cancel label: 1 gives 取消抢课, and any other value gives 取消报名.
     */
    private int type;

    public ClassDetailChildAdapter(List<ClassDetailsBean.Child> data,int type) {
        super(R.layout.developmentclass_item_child, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailsBean.Child item) {
        ImageView childAvatar = helper.getView(R.id.child_avatar);
        if (StringUtils.isEmpty(item.getAvatar()))
            childAvatar.setImageResource(R.mipmap.default_boy);
        else
            GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(), childAvatar);
        if (type == 1){
            helper.setText(R.id.cancel_sign,"取消抢课");
        }  else {
            helper.setText(R.id.cancel_sign,"取消报名");
        }
        helper.setText(R.id.child_name, item.getName());
        helper.addOnClickListener(R.id.cancel_sign);
    }
}
