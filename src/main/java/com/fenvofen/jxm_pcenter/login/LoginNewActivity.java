/*
 * Hosts a two-tab screen whose login and register labels swap LoginFragment and RegisterFragment
 * in the same container, moving the highlight color and indicator image to the chosen tab.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.R;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView loginIv;
    private ImageView registerIv;
    private TextView login;
    private TextView register;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_new_login);
        // Adds the first fragment only on a fresh start, because after recreation the fragment
        // manager restores the one it already had.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.login_fragment,new LoginFragment()).commit();
        login = (TextView) findViewById(R.id.login);
        login.setOnClickListener(this);
        register = (TextView) findViewById(R.id.register);
        register.setOnClickListener(this);
        loginIv = (ImageView) findViewById(R.id.login_iv);
        registerIv = (ImageView) findViewById(R.id.register_iv);
    }

    @Override
    public void onClick(View view) {
        // Each tap replaces the container with a new fragment instance, even if that tab is
        // already shown.
        if (view.getId() == R.id.login) {
            register.setTextColor(ContextCompat.getColor(this,R.color.pcter_grey));
            login.setTextColor(ContextCompat.getColor(this,R.color.pcter_orange_save_btn));

            loginIv.setBackgroundResource(R.drawable.pcter_new_login_sanjiao);
            registerIv.setBackgroundColor(ContextCompat.getColor(this,R.color.white));

            getSupportFragmentManager().beginTransaction().replace(R.id.login_fragment,new LoginFragment()).commit();
        } else if (view.getId() == R.id.register) {
            register.setTextColor(ContextCompat.getColor(this,R.color.pcter_orange_save_btn));
            login.setTextColor(ContextCompat.getColor(this,R.color.pcter_grey));

            // The unselected tab's indicator is hidden by painting it white.
            loginIv.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            registerIv.setBackgroundResource(R.drawable.pcter_new_login_sanjiao);

            getSupportFragmentManager().beginTransaction().replace(R.id.login_fragment,new RegisterFragment()).commit();
        }
    }
}
