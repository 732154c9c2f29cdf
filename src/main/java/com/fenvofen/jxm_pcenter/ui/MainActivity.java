/*
 * Hosts a single UserFragment, placed into the content container when the activity is created.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;

public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_fragment_contain);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace clears whatever fragment the container held before it adds this one.
        fragmentTransaction.replace(R.id.content, new UserFragment()).commit();
    }
}
