/*
 * Looks up six views of a GroupPickContactsActivityCopy by id, stores each in the activity's
 * matching field, and clears those fields again in unbind. Each lookup throws if the id is missing
 * or the view has the wrong type, and the quoted string names the field in that error.
 */
package com.fenvofen.jxm_content.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.widget.indexlib.IndexBar.widget.IndexBar;

public class GroupPickContactsActivityCopy_ViewBinding implements Unbinder {
    private GroupPickContactsActivityCopy target;

    @UiThread
    public GroupPickContactsActivityCopy_ViewBinding(GroupPickContactsActivityCopy target) {
        // Searches the window's decor view, so the activity's content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupPickContactsActivityCopy_ViewBinding(GroupPickContactsActivityCopy target, View source) {
        this.target = target;

        target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.mTvMaxTwoHint = Utils.findRequiredViewAsType(source, R.id.tv_max_two_hint, "field 'mTvMaxTwoHint'", TextView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupPickContactsActivityCopy target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleBar = null;
        target.mRv = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
        target.mTvMaxTwoHint = null;
        target.mProgressLayout = null;
    }
}
