/*
 * Routes URIs with the developmentclass scheme to this module's screens. verifyUri accepts only
 * the home and detail hosts. openUri starts DevelopmentMainActivity for home and forwards the
 * caller's extras. For detail it builds ClassBean and LessonBean parcels from the plain classId,
 * lessonId and role extras, which is the form ClassDetailsActivity reads.
 */
package com.fenvofen.mall.developmentclass.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.mall.developmentclass.DevelopmentMainActivity;
import com.fenvofen.mall.developmentclass.bean.ClassBean;
import com.fenvofen.mall.developmentclass.bean.LessonBean;
import com.fenvofen.mall.developmentclass.ui.ClassDetailsActivity;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class DevelopmentclassWorkUiRouter implements IComponentRouter {

    private static DevelopmentclassWorkUiRouter instance = new DevelopmentclassWorkUiRouter();
    private static final String SCHME = "developmentclass";
    private static final String HOST = "home";
    private static final String DETAIL = "detail";

    private static String[] HOSTS = new String[]{
            HOST,
            DETAIL};

    public static DevelopmentclassWorkUiRouter getInstance() {
        return instance;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if(SCHME.equals(scheme)) {
           for(String h : HOSTS) {
               if(h.equals(host)) {
                   return true;
               }
           }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        // A null uri or context yields true, so the caller counts the URI as handled even though
        // no screen opens.
        if(uri == null || context == null) {
            return true;
        }
        String host = uri.getHost();

        if (HOST.equals(host)) {
            Intent intent = new Intent(context, DevelopmentMainActivity.class);
            intent.putExtras(bundle == null?new Bundle():bundle);

            context.startActivity(intent);

            return true;
        }

        if (DETAIL.equals(host)) {
            Intent intent = new Intent(context,ClassDetailsActivity.class);
            // The incoming extras are repackaged rather than forwarded. classId becomes the
            // ClassBean id, and lessonId and role go into a LessonBean, stored under the keys
            // class and lesson. getInt returns 0 when role is missing, and ClassDetailsActivity
            // then matches neither its role 1 nor its role 2 branch.
            if (bundle == null) bundle = new Bundle();
            ClassBean clBean = new ClassBean();
            String communityId = bundle.getString("classId");
            clBean.setId(communityId);
            LessonBean dto = new LessonBean();
            String lessonId = bundle.getString("lessonId");
            dto.setId(lessonId);
            int role = bundle.getInt("role");
            dto.setRole(role);
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("class",clBean);
            bundle1.putParcelable("lesson",dto);
            intent.putExtras(bundle1);
            context.startActivity(intent);

            return true;
        }
        // Any host other than home or detail is reported as not handled.
        return false;
    }

    @Override
    public boolean openUri(Context context, String uriString, Bundle bundle) {
        // An empty string is treated like a null uri and reports true; any other string is parsed
        // and passed to the Uri overload.
        if(TextUtils.isEmpty(uriString)||context == null) {
            return true;
        }
        Uri uri = Uri.parse(uriString);
        return openUri(context, uri, bundle);
    }
}
