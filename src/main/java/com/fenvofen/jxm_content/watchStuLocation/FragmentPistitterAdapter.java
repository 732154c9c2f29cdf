/*
 * Looks up fragments by string tag in a map; getItem returns null for any tag that was never
 * stored.
 */
package com.fenvofen.jxm_content.watchStuLocation;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentPistitterAdapter {
    Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();  
    public  Fragment getItem(String Tag) {  
        return fragmentMap.get(Tag);  
    }  
}
