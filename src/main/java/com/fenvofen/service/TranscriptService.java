/*
 * Contract with one method returning the home Fragment of the transcript module.
 */
package com.fenvofen.service;

import android.support.v4.app.Fragment;

/**
 * 成绩单service
 */

public interface TranscriptService {

    Fragment getHomeFragment();
}
