/*
 * Screen that only sets its content to the forward-message layout through the base activity's
 * setter; it holds no state or logic.
 */
package com.fenvofen.jxm_content.chat;

import android.os.Bundle;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.jxm_content.R;

public class ForwardMsgActy extends AbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_forwardmsg);
    }
}
