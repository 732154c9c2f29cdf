/*
 * Connects the four views of a score-distribution row's holder to their ids and disconnects them.
 * The constructor looks up each id in source as the declared type and fails with the field name if
 * one is absent. unbind clears the holder reference first and then every field, and it throws if
 * it has already run.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvofen.mall.R;
import com.fenvofen.mall.utils.view.RatingBar;

public class GoodsCommentsScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoodsCommentsScoreAdapter.ViewHolder target;

    @UiThread
    public GoodsCommentsScoreAdapter$ViewHolder_ViewBinding(GoodsCommentsScoreAdapter.ViewHolder target, View source) {
        this.target = target;

        // Ids such as rb_star_level2 and progressBaR must match the row layout exactly, including
        // their suffix and case.
        target.rbStarLevel = Utils.findRequiredViewAsType(source, R.id.rb_star_level2, "field 'rbStarLevel'", RatingBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBaR, "field 'progressBar'", ProgressBar.class);
        target.tvStarscore = Utils.findRequiredViewAsType(source, R.id.tv_starscore2, "field 'tvStarscore'", TextView.class);
        target.tvStarlevel = Utils.findRequiredViewAsType(source, R.id.tv_starlevel2, "field 'tvStarlevel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsCommentsScoreAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbStarLevel = null;
        target.progressBar = null;
        target.tvStarscore = null;
        target.tvStarlevel = null;
    }
}
