/*
 * Contract with one method returning a support-library Fragment from getActiveFragment.
 */
package com.fenvofen.service;

import android.support.v4.app.Fragment;

public interface ActiveService {
    Fragment getActiveFragment();
}
