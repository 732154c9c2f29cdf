package com.fenvofen.mall.older;

import static org.junit.Assert.assertTrue;

import com.fenvofen.jxm_pcenter.PCenterTestBase;
import com.fenvofen.mall.R;
import com.fenvofen.mall.watchStuLocation.StudentLoactionActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J94, location: BDLocationManager gets no fix here. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends PCenterTestBase {

    /** No location fix and nobody logged in: the child-location screen says it cannot locate. */
    @Test
    public void locationReportsFailure() {
        Robolectric.buildActivity(StudentLoactionActy.class).setup();
        idle();
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.error_location)));
    }
}
