/*
 * Implements HomeWorkService by creating a new HomeworkFragment on every getHWHomeFragment call,
 * so callers never share an instance.
 */
package com.fenvofen.mall.homework.compontent.serviceimpl;

import android.support.v4.app.Fragment;

import com.fenvofen.mall.homework.ui.HomeworkFragment;
import com.fenvofen.service.HomeWorkService;

/**
 * SvcImpl
 */

public class HomeWorkServiceImpl implements HomeWorkService {
    @Override
    public Fragment getHWHomeFragment() {
        return new HomeworkFragment();
    }
}
