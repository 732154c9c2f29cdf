/*
 * Lists community members with avatar, name and a radio button, and keeps at most one chosen
 * member. A row's radio is checked when the chosen member's id equals that row's id. setNewData
 * keeps a copy of the list so setMemberId can find a member by user id.
 */
package com.fenvofen.mall.homework.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.bean.MemberBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCommunityMemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    private List<MemberBean> memberBeanList = new ArrayList<>();
    private MemberBean chooseMember;

    public SelectCommunityMemberAdapter(@Nullable ArrayList<MemberBean> data) {
        super(R.layout.hw_adapter_select_community_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        // RecyclerView中  ImageView  显示圆形图片
        ImageView mIvAvatar = helper.getView(R.id.member_cover);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvator(),mIvAvatar);

        helper.setText(R.id.member_name, item.getNickName());
        RadioButton radioButton = helper.getView(R.id.choose_member);
        // With no chosen member, every radio is unchecked.
        if (chooseMember == null) {
            radioButton.setChecked(false);
        } else {
            if (chooseMember.getId().equals(item.getId())) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
        helper.addOnClickListener(R.id.choose_member);
    }

    @Override
    public void setNewData(@Nullable List<MemberBean> data) {
        super.setNewData(data);
        memberBeanList.clear();
        if (data != null) {
            memberBeanList.addAll(data);
        }
    }

    /**
     * Matches on getUserId, while convert compares getId. If several members match, the last one
     * wins. With no match the current choice stays. Each match refreshes the list, and the loop's
     * end refreshes it again.
     */
    public void setMemberId(String userId) {
        for (MemberBean memberBean : memberBeanList) {
            if (memberBean.getUserId().equals(userId)) {
                setChooseMember(memberBean);
            }
        }
        notifyDataSetChanged();
    }

    public void setChooseMember(MemberBean chooseMember) {
        this.chooseMember = chooseMember;
        notifyDataSetChanged();
    }

    public MemberBean getChooseMember() {
        return chooseMember;
    }
}
