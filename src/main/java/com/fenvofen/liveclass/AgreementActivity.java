/*
 * Displays the static agreement layout and does nothing else.
 */
package com.fenvofen.liveclass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvofen.jxm_pcenter.R;

public class AgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_agreement);
    }
}
