/*
 * Binds the replay activity's views from a source view into its fields and forwards debounced taps
 * on the top layout to onPlayOnClick. The one-argument constructor searches the window's decor
 * view, so the content view must already be set, because each required lookup fails on a missing
 * id. unbind nulls all ten fields, removes the one listener and drops the target, and calling it
 * twice throws.
 */
package com.fenvofen.liveclass.ccLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.liveclass.R;

public class ReplayActivity_ViewBinding implements Unbinder {
    private ReplayActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's own field has been nulled.
     */
    private View rlLiveTopLayoutView;

    @UiThread
    public ReplayActivity_ViewBinding(ReplayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplayActivity_ViewBinding(final ReplayActivity target, View source) {
        this.target = target;

        // Found untyped and then cast because the same view is both a field and a click target;
        // the message names both for a missing id.
        View view = Utils.findRequiredView(source, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout' and method 'onPlayOnClick'");
        target.rlLiveTopLayout = Utils.castView(view, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout'", RelativeLayout.class);
        rlLiveTopLayoutView = view;
        // The listener holds the final target from this constructor, and debouncing drops a click
        // that arrives before the previous one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlayOnClick(clickedView);
            }
        });
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.textureview_pc_live_play, "field 'mPlayerContainer'", TextureView.class);
        target.playerControlLayout = Utils.findRequiredViewAsType(source, R.id.replay_player_control_layout, "field 'playerControlLayout'", RelativeLayout.class);
        target.rlLiveInfosLayout = Utils.findRequiredViewAsType(source, R.id.pc_live_infos_layout, "field 'rlLiveInfosLayout'", RelativeLayout.class);
        target.pcPortraitProgressBar = Utils.findRequiredViewAsType(source, R.id.pc_portrait_progressBar, "field 'pcPortraitProgressBar'", ProgressBar.class);
        target.tagRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_infos_tag, "field 'tagRadioGroup'", RadioGroup.class);
        target.docTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_document, "field 'docTag'", RadioButton.class);
        target.chatTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_chat, "field 'chatTag'", RadioButton.class);
        target.qaTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_qa, "field 'qaTag'", RadioButton.class);
        target.infoLayoutContainer = Utils.findRequiredViewAsType(source, R.id.live_portrait_container_viewpager, "field 'infoLayoutContainer'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled, and a null target
        // means unbind already ran, so it throws.
        ReplayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlLiveTopLayout = null;
        target.mPlayerContainer = null;
        target.playerControlLayout = null;
        target.rlLiveInfosLayout = null;
        target.pcPortraitProgressBar = null;
        target.tagRadioGroup = null;
        target.docTag = null;
        target.chatTag = null;
        target.qaTag = null;
        target.infoLayoutContainer = null;

        // Removing the listener stops a later tap from reaching an activity whose bindings are
        // gone.
        rlLiveTopLayoutView.setOnClickListener(null);
        rlLiveTopLayoutView = null;
    }
}
