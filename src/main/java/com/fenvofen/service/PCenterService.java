/*
 * Contract for the personal-center module: its main Fragment, two share actions that each take a
 * FragmentManager and a Bundle, and handling of a QR result Intent.
 */
package com.fenvofen.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public interface PCenterService {

    Fragment getMainFragment();
    void shareToOther(FragmentManager manager, Bundle mBundle);
    void shareChatToOther(FragmentManager manager, Bundle mBundle);
    void dealQrResult(Context context, Intent intent);

}
