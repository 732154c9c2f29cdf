/*
 * Contract with one method returning a support-library Fragment for study data.
 */
package com.fenvofen.service;

import android.support.v4.app.Fragment;

/**
 * 学情报告service
 */

public interface DataService {


    Fragment getStudyDataFragment();
}
