/*
 * Binds FindTrainActivity's seven view fields to views found by id under a root view, and clears
 * them again. The one-argument constructor uses the activity window's decor view as that root.
 * unbind nulls every field and may succeed only once.
 */
package com.fenvofen.mall.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.R;
import com.fenvofen.jxm_content.dropMenu.DropCleanDownMenu;
import com.fenvofen.fulanwidget.ProgressLayout;

public class FindTrainActivity_ViewBinding implements Unbinder {
    private FindTrainActivity target;

    @UiThread
    public FindTrainActivity_ViewBinding(FindTrainActivity target) {
        // Uses the window decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindTrainActivity_ViewBinding(FindTrainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", AbPullListView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
        target.mDropMenuTrainClassify = Utils.findRequiredViewAsType(source, R.id.drop_menu_train_classify, "field 'mDropMenuTrainClassify'", DropCleanDownMenu.class);
        target.mDropMenuTrainRegion = Utils.findRequiredViewAsType(source, R.id.drop_menu_train_region, "field 'mDropMenuTrainRegion'", DropCleanDownMenu.class);
        target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindTrainActivity target = this.target;
        // A second call throws, because the first call already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlMenu = null;
        target.mListView = null;
        target.mProgressLayout = null;
        target.mDropMenuTrainClassify = null;
        target.mDropMenuTrainRegion = null;
        target.mLlSearch = null;
        target.iv_back = null;
    }
}
