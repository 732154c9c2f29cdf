/*
 * Displays the layout jxm_content_acty_receivergift through AbActivity's setAbContentView and adds
 * no behaviour of its own.
 */
package com.fenvofen.jxm_content.chat;

import android.os.Bundle;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.jxm_content.R;

public class ReceiverGiftActy extends AbActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_receivergift);
    }
}
