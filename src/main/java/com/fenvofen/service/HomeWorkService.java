/*
 * Contract with one method returning the homework home support-library Fragment.
 */
package com.fenvofen.service;

import android.support.v4.app.Fragment;

/**
 * 作业service
 */

public interface HomeWorkService {

    Fragment getHWHomeFragment();

}
