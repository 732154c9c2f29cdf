/*
 * Shows the school management screen: on creation it runs the base activity's setup and then
 * inflates its own layout, with no further logic.
 */
package com.fenvofen.managerstudent.schoolManage;

import android.os.Bundle;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.managerstudent.R;

public class SchoolManageActy extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_school_manage_acty);
    }
}
