// Stand-in for the Tencent X5 WebResourceRequest (com.tencent.smtt.export.external.interfaces; not served): only the members this app calls.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
