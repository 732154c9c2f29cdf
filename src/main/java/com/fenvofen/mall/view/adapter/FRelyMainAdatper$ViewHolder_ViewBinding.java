/*
 * Connects one reply row's views to the fields of FRelyMainAdatper.ViewHolder and later releases
 * them. The constructor looks each of the sixteen views up by id inside the given source view and
 * casts it to the field's type. Utils.findRequiredViewAsType fails when an id is absent, so the
 * row layout must contain every id listed here. unbind clears the stored holder and then nulls
 * each field, so it can succeed only once per binding.
 */
package com.fenvofen.mall.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.BoxGridWeiboLayout;
import com.fenvofen.mall.utils.view.NoScrollListView;

public class FRelyMainAdatper$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private FRelyMainAdatper.ViewHolder target;

    /**
     * Must run on the UI thread. Every view is searched for under source. ll_reply_item is filled
     * from the id ll_freply_item, so the field name and the id differ.
     */
    @UiThread
    public FRelyMainAdatper$ViewHolder_ViewBinding(FRelyMainAdatper.ViewHolder target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.lvGridView = Utils.findRequiredViewAsType(source, R.id.lv_gridView, "field 'lvGridView'", BoxGridWeiboLayout.class);
        target.lv_voice = Utils.findRequiredViewAsType(source, R.id.lv_voice, "field 'lv_voice'", NoScrollListView.class);
        target.innerListview = Utils.findRequiredViewAsType(source, R.id.inner_listview, "field 'innerListview'", NoScrollListView.class);
        target.tvCommentmain = Utils.findRequiredViewAsType(source, R.id.tv_commentmain, "field 'tvCommentmain'", TextView.class);
        target.tv_postPosition = Utils.findRequiredViewAsType(source, R.id.tv_postPosition, "field 'tv_postPosition'", TextView.class);
        target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
        target.tv_replystar = Utils.findRequiredViewAsType(source, R.id.tv_replystar, "field 'tv_replystar'", TextView.class);
        target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
        target.ll_reply_item = Utils.findRequiredViewAsType(source, R.id.ll_freply_item, "field 'll_reply_item'", LinearLayout.class);
        target.tv_freply_item_share = Utils.findRequiredViewAsType(source, R.id.tv_freply_item_share, "field 'tv_freply_item_share'", TextView.class);
        target.ll_composition_file = Utils.findRequiredViewAsType(source, R.id.ll_composition_file, "field 'll_composition_file'", LinearLayout.class);
        target.tv_composition_title = Utils.findRequiredViewAsType(source, R.id.tv_composition_title, "field 'tv_composition_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is kept in a local so the fields below can still be cleared after this.target
        // is set to null.
        FRelyMainAdatper.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the row's views be garbage-collected even while the
        // holder object itself is still reachable.
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.lvGridView = null;
        target.lv_voice = null;
        target.innerListview = null;
        target.tvCommentmain = null;
        target.tv_postPosition = null;
        target.iv_star = null;
        target.tv_replystar = null;
        target.ll_star = null;
        target.ll_reply_item = null;
        target.tv_freply_item_share = null;
        target.ll_composition_file = null;
        target.tv_composition_title = null;
    }
}
