/*
 * Declares what a presenter may ask its view to do: open another screen with optional data or for
 * a result, finish with a result, and show a toast. It also declares an empty presenter marker
 * interface.
 */
package com.fenvofen.liveclass.ccLive;

import android.content.Intent;
import android.os.Bundle;

public interface BaseContract {
    interface View {
        void onBindPresenter();

        void go(Class clazz);

        void go(Class clazz, Bundle datas);

        void goForResult(Class clazz, int requestCode);

        void goForResult(Class clazz, int requestCode, Bundle datas);

        void finishSelf();

        void finishWithData(int resultCode, Intent intent);

        void toastOnUiThread(String ToastValue);

    }

    interface Presenter {
    }
}
