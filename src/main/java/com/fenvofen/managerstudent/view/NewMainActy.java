/*
 * Activity that only inflates the sm_new_main_acty layout, with no fields, listeners or further
 * setup.
 */
package com.fenvofen.managerstudent.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvofen.managerstudent.R;

public class NewMainActy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_new_main_acty);

    }

}
