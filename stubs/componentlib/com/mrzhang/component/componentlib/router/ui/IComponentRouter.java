// Stand-in for the DDComponent router (com.mrzhang.component.componentlib), written from this project's callers.
package com.mrzhang.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/** A component's URI handler, registered with UIRouter. */
public interface IComponentRouter {
    boolean openUri(Context context, String url, Bundle bundle);

    boolean openUri(Context context, Uri uri, Bundle bundle);

    boolean verifyUri(Uri uri);
}
