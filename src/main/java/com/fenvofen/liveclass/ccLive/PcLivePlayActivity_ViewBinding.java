/*
 * Looks up the live-play activity's views inside a source view and assigns them to the activity's
 * fields. It attaches debounced click handlers that forward taps on the top layout and on the
 * full-document icon to the activity. The one-argument constructor uses the window's decor view as
 * the source, so it must run after the content view is set, because each lookup is required and
 * fails on a missing id. unbind reverses all of this: it nulls every bound field, removes both
 * listeners and drops the target, and a second call throws.
 */
package com.fenvofen.liveclass.ccLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.ccLive.view.BarrageLayout;

import org.webrtc.SurfaceViewRenderer;

public class PcLivePlayActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; it is set to null in unbind, which is how a repeated
     * unbind is detected.
     */
    private PcLivePlayActivity target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners; the
     * full-document icon has no activity field, so this is its only reference.
     */
    private View rlLiveTopLayoutView;
    private View ivPortraitDocFullView;

    @UiThread
    public PcLivePlayActivity_ViewBinding(PcLivePlayActivity target) {
        // Searching from the decor view covers the whole window hierarchy, so every id below must
        // already be inflated there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PcLivePlayActivity_ViewBinding(final PcLivePlayActivity target, View source) {
        this.target = target;

        target.pc_live_main = Utils.findRequiredViewAsType(source, R.id.pc_live_main, "field 'pc_live_main'", LinearLayout.class);
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.textureview_pc_live_play, "field 'mPlayerContainer'", TextureView.class);
        target.blPcBarrage = Utils.findRequiredViewAsType(source, R.id.bl_pc_barrage, "field 'blPcBarrage'", BarrageLayout.class);
        // This view backs both a field and a click method, so it is found once untyped and then
        // cast; the message names both so a missing id shows which binding failed.
        View view = Utils.findRequiredView(source, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout' and method 'onPlayOnClick'");
        target.rlLiveTopLayout = Utils.castView(view, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout'", RelativeLayout.class);
        rlLiveTopLayoutView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onPlayOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPlayOnClick(clickedView);
            }
        });
        target.rlLandscapeLayout = Utils.findRequiredViewAsType(source, R.id.rl_pc_landscape_layout, "field 'rlLandscapeLayout'", RelativeLayout.class);
        target.rlPortraitLayout = Utils.findRequiredViewAsType(source, R.id.rl_pc_portrait_layout, "field 'rlPortraitLayout'", RelativeLayout.class);
        target.rlSoundLayout = Utils.findRequiredViewAsType(source, R.id.rl_sound_layout, "field 'rlSoundLayout'", RelativeLayout.class);
        target.rlLiveInfosLayout = Utils.findRequiredViewAsType(source, R.id.pc_live_infos_layout, "field 'rlLiveInfosLayout'", RelativeLayout.class);
        target.livingSign = Utils.findRequiredViewAsType(source, R.id.tv_living, "field 'livingSign'", TextView.class);
        target.localRender = Utils.findRequiredViewAsType(source, R.id.svr_local_render, "field 'localRender'", SurfaceViewRenderer.class);
        target.remoteRender = Utils.findRequiredViewAsType(source, R.id.svr_remote_render, "field 'remoteRender'", SurfaceViewRenderer.class);
        target.tvPcPortraitStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_pc_portrait_prepare, "field 'tvPcPortraitStatusTips'", TextView.class);
        target.pcPortraitProgressBar = Utils.findRequiredViewAsType(source, R.id.pc_portrait_progressBar, "field 'pcPortraitProgressBar'", ProgressBar.class);
        target.tagRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_infos_tag, "field 'tagRadioGroup'", RadioGroup.class);
        target.docTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_document, "field 'docTag'", RadioButton.class);
        target.chatTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_chat, "field 'chatTag'", RadioButton.class);
        target.qaTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_qa, "field 'qaTag'", RadioButton.class);
        target.introTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_intro, "field 'introTag'", RadioButton.class);
        target.infoLayoutContainer = Utils.findRequiredViewAsType(source, R.id.live_portrait_container_viewpager, "field 'infoLayoutContainer'", ViewPager.class);
        // This view is bound only for its click method, so no activity field is assigned and the
        // message names only the method.
        view = Utils.findRequiredView(source, R.id.iv_portrait_doc_full, "method 'showFullDoc'");
        ivPortraitDocFullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showFullDoc(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared so the activity's fields can
        // still be nulled. Clearing this.target first makes any later call fail at the check
        // above.
        PcLivePlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field removes the activity's references to the view hierarchy once the
        // bindings are released.
        target.pc_live_main = null;
        target.mPlayerContainer = null;
        target.blPcBarrage = null;
        target.rlLiveTopLayout = null;
        target.rlLandscapeLayout = null;
        target.rlPortraitLayout = null;
        target.rlSoundLayout = null;
        target.rlLiveInfosLayout = null;
        target.livingSign = null;
        target.localRender = null;
        target.remoteRender = null;
        target.tvPcPortraitStatusTips = null;
        target.pcPortraitProgressBar = null;
        target.tagRadioGroup = null;
        target.docTag = null;
        target.chatTag = null;
        target.qaTag = null;
        target.introTag = null;
        target.infoLayoutContainer = null;

        // Each listener captured the final target at construction, so it must be removed or a
        // click after unbind would still call into the activity.
        rlLiveTopLayoutView.setOnClickListener(null);
        rlLiveTopLayoutView = null;
        ivPortraitDocFullView.setOnClickListener(null);
        ivPortraitDocFullView = null;
    }
}
