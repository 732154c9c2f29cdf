// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), written from this project's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the caller's own header layout (setLayoutRes) once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
