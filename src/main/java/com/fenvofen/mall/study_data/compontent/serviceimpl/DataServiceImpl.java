/*
 * Gives other modules the study data screen through the shared service interface, building a new
 * fragment on each call.
 */
package com.fenvofen.mall.study_data.compontent.serviceimpl;

import android.support.v4.app.Fragment;

import com.fenvofen.mall.study_data.ui.StudyDataFragment;
import com.fenvofen.service.DataService;

public class DataServiceImpl implements DataService {

    @Override
    public Fragment getStudyDataFragment() {
        return new StudyDataFragment();
    }
}
