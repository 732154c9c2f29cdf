/*
 * Routes notify URIs to this component's screens. verifyUri accepts a URI only when its scheme is
 * notify and its host is home, create or details. openUri then picks the activity by host alone
 * and does not check the scheme again. A caller's Bundle becomes the started activity's extras for
 * the home and details screens.
 */
package com.fenvofen.mall.notify.compontent.compouirouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.ui.CreateActivity;
import com.fenvofen.mall.notify.ui.MainActivity;
import com.fenvofen.mall.notify.ui.NotifyDisDetails;
import com.mrzhang.component.componentlib.router.ui.IComponentRouter;

public class NotifyUiRouter implements IComponentRouter {

   /**
    * Eager singleton, so the instance registered in onCreate is the same one unregistered in
    * onStop.
    */
   private  static  NotifyUiRouter instance = new NotifyUiRouter();
   private  static final  String SCHME ="notify" ;
   private  static final  String HOST = "home" ;
   private  static final  String CREATE  = "create" ;
   private  static final  String DETAILS = "details" ;


   /**
    * Hosts accepted by verifyUri; a new route needs its host added here and a matching branch in
    * openUri.
    */
   private static String[] HOSTS = new String[]{HOST, CREATE,DETAILS};

    public static NotifyUiRouter getInstance() {
        return instance;
    }

    @Override
    public boolean openUri(Context context, String uriString, Bundle bundle) {
        // If the string is empty or the context is null, nothing is parsed or started and true is
        // returned.
        if (!TextUtils.isEmpty(uriString) && context != null) {
            Uri uri = Uri.parse(uriString) ;
            return openUri(context,uri,bundle);
        }
        return true ;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
          if (uri == null || context == null) return true ;
        String host = uri.getHost();
        if (HOST.equals(host)){
            Intent intent = new Intent(context, MainActivity.class);
            // A missing bundle is replaced with an empty one so putExtras always gets a value; the
            // CLEAR_TOP flag and the type extra are set only when the caller supplied a bundle,
            // and getInt yields 0 when "type" is absent.
            Bundle build = bundle == null ? new Bundle() : bundle;
            intent.putExtras(build);
            if (bundle!= null ){
                int type = bundle.getInt("type");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type",type);
            }
            context.startActivity(intent);
            return  true ;
        }else if (CREATE.equals(host)){
            Intent intent = new Intent(context, CreateActivity.class);
            context.startActivity(intent);
             return  true ;
        }else if (DETAILS.equals(host)){
            // Details opens with the custom enter and exit animations notify_anim_right_in and
            // notify_anim_left_out, passed to ActivityCompat as activity options.
            ActivityOptionsCompat compat = ActivityOptionsCompat
                    .makeCustomAnimation(context, R.anim.notify_anim_right_in,
                            R.anim.notify_anim_left_out);
            Intent intent = new Intent(context, NotifyDisDetails.class);
            Bundle build = bundle == null ? new Bundle() : bundle;
            intent.putExtras(build);
            ActivityCompat.startActivity(context, intent, compat.toBundle());
            return  true ;
        }
        // An unknown host returns false, the only path on which openUri reports the URI as not
        // handled.
        return  false ;
    }

    @Override
    public boolean verifyUri(Uri uri) {
         String scheme = uri.getScheme();
         String host = uri.getHost();
        if (SCHME.equals(scheme)){
            for (String ho : HOSTS) {
                if (ho.equals(host))
                    return  true ;
            }
        return  false ;
        }
        return false;
    }
}
