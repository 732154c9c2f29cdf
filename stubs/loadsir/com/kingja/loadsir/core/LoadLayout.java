// Stand-in for LoadSir (com.kingja.loadsir), written from this project's callers.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds the content and each state's page, showing one of them at a time. */
public class LoadLayout extends FrameLayout {
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;

    LoadLayout(View content, List<Callback> callbackList, Callback.OnReloadListener onReloadListener) {
        super(content.getContext());
        this.onReloadListener = onReloadListener;
        for (Callback c : callbackList) callbacks.put(c.getClass(), c);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.put(SuccessCallback.class, content);
    }

    void showCallback(Class<? extends Callback> state) {
        View view = views.get(state);
        if (view == null) {
            Callback callback = callbacks.get(state);
            if (callback == null) {
                throw new IllegalArgumentException(state.getSimpleName() + " was not added to LoadSir");
            }
            view = callback.createStateView(this, onReloadListener);
            addView(view);
            views.put(state, view);
        }
        for (View v : views.values()) v.setVisibility(v == view ? View.VISIBLE : View.GONE);
    }
}
