/*
 * Wires the views of one feed row into the fields of StudyStuffListItemAdapter.ViewHolder and
 * later releases them. The constructor runs once per holder, when ButterKnife.bind is called from
 * the holder's constructor. It looks up each view by id under the inflated row and casts it to the
 * field's type, and unbind reverses this by nulling the same fourteen fields. ButterKnife finds
 * this class by the holder's class name with "_ViewBinding" appended, so renaming either class, or
 * any holder field, must be mirrored here.
 */
package com.fenvofen.mall.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.boxcom.BoxCommonImageLayout;

public class StudyStuffListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    private StudyStuffListItemAdapter.ViewHolder target;

    @UiThread
    public StudyStuffListItemAdapter$ViewHolder_ViewBinding(StudyStuffListItemAdapter.ViewHolder target,
                                                            View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent from source, so
        // the row layout must contain every one of these ids; the quoted string only names the
        // field in that error message.
        target.tv_ss_content = Utils.findRequiredViewAsType(source, R.id.tv_study_stuff_content, "field 'tv_ss_content'",
                TextView.class);
        target.tv_ssi_username = Utils.findRequiredViewAsType(source, R.id.tv_study_stuff_item_username,
                "field 'tv_ssi_username'", TextView.class);
        target.tv_ssi_time = Utils.findRequiredViewAsType(source, R.id.tv_study_stuff_item_time, "field 'tv_ssi_time'",
                TextView.class);
        target.iv_ssi = Utils.findRequiredViewAsType(source, R.id.iv_study_stuff_item, "field 'iv_ssi'",
                ImageView.class);
        target.tv_ssi_title = Utils.findRequiredViewAsType(source, R.id.tv_study_stuff_item_title, "field 'tv_ssi_title'",
                TextView.class);
        target.tv_only_url = Utils.findRequiredViewAsType(source, R.id.tv_study_stuff_item_only_url, "field 'tv_only_url'",
                TextView.class);
        target.mBoxCommonImageLayout = Utils.findRequiredViewAsType(source, R.id.study_stuff_gv_photo,
                "field 'mBoxCommonImageLayout'", BoxCommonImageLayout.class);
        target.ll_share_goods = Utils.findRequiredViewAsType(source, R.id.ll_share_goods, "field 'll_share_goods'",
                LinearLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_home_page_delete, "field 'tvDelete'",
                TextView.class);
        target.mStudyStuffAvatar = Utils.findRequiredViewAsType(source, R.id.study_stuff_avatar, "field 'mStudyStuffAvatar'",
                ImageView.class);
        target.mStudyStuffUserName = Utils.findRequiredViewAsType(source, R.id.study_stuff_userName,
                "field 'mStudyStuffUserName'", TextView.class);
        target.mStudyStuffTime = Utils.findRequiredViewAsType(source, R.id.study_stuff_time, "field 'mStudyStuffTime'",
                TextView.class);
        target.mStudyStuffTitle = Utils.findRequiredViewAsType(source, R.id.study_stuff_title, "field 'mStudyStuffTitle'",
                TextView.class);
        target.mForum_name = Utils.findRequiredViewAsType(source, R.id.study_stuff_forum_name, "field 'mForum_name'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and clearing it before any field is nulled makes the first call the only
        // one that succeeds; any later call throws.
        StudyStuffListItemAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the holder's references to the row's views, and a field left
        // off this list would keep its view reachable after unbind.
        target.tv_ss_content = null;
        target.tv_ssi_username = null;
        target.tv_ssi_time = null;
        target.iv_ssi = null;
        target.tv_ssi_title = null;
        target.tv_only_url = null;
        target.mBoxCommonImageLayout = null;
        target.ll_share_goods = null;
        target.tvDelete = null;
        target.mStudyStuffAvatar = null;
        target.mStudyStuffUserName = null;
        target.mStudyStuffTime = null;
        target.mStudyStuffTitle = null;
        target.mForum_name = null;
    }
}
