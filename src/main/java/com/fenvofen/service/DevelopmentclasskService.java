/*
 * Contract returning a home Fragment and a DialogFragment built from a Bundle of arguments that
 * the caller supplies.
 */
package com.fenvofen.service;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

public interface DevelopmentclasskService {


    Fragment getDCHomeFragment();

    DialogFragment getBindChildFragment(Bundle bundle);
}
