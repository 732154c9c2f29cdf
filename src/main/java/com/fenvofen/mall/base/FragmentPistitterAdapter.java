/*
 * Looks up fragments by string tag in a hash map; an unknown tag returns null.
 */
package com.fenvofen.mall.base;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentPistitterAdapter {
    Map<String, Fragment> fragmentMap = new HashMap<>();

    public Fragment getItem(String Tag) {
        return fragmentMap.get(Tag);
    }
}
