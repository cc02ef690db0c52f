// Stand-in for the UnionPay payment plug-in (com.unionpay; not served): never pays; an Activity caller gets pay_result "cancel".
package com.unionpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
    private UPPayAssistEx() {
    }

    /** Reports "cancel" to the calling activity's onActivityResult, as the plug-in does when the user backs out. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) return -1;
        // Every call ends as a cancel: spId, sysProvider, orderInfo and mode are ignored.
        Intent result = new Intent().putExtra("pay_result", "cancel");
        try {
            ((Activity) context).createPendingResult(10, result, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                    .send(Activity.RESULT_OK);
        } catch (PendingIntent.CanceledException ignored) {
            return -1;
        }
        return 0;
    }
}
