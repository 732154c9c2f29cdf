// Stand-in for LoadSir (com.kingja.loadsir), written from this project's callers.
package com.kingja.loadsir.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/** One page state (loading, empty, error...) shown in place of the registered content. */
public abstract class Callback {

    /** Layout resource of this state's page. */
    protected abstract int onCreateView();

    /** Inflates this state's page into parent; a click on it asks for a reload. */
    public View createStateView(ViewGroup parent, final OnReloadListener onReloadListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) onReloadListener.onReload(v);
            }
        });
        return view;
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
