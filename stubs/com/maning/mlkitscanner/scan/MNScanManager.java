// Stand-in for the MLKit scanner library (not served; a scanner needs a camera, which is not rebuilt).
// It answers at once as the library does after a scan: code 0 with the texts under INTENT_KEY_RESULT_SUCCESS,
// or code 1 with a message under INTENT_KEY_RESULT_ERROR. What the camera "sees" is handed in through scannedText.
package com.maning.mlkitscanner.scan;

import android.app.Activity;
import android.content.Intent;
import com.maning.mlkitscanner.scan.callback.MNScanCallback;
import com.maning.mlkitscanner.scan.model.MNScanConfig;
import java.util.ArrayList;
import java.util.List;

public final class MNScanManager {
    public static final String INTENT_KEY_RESULT_SUCCESS = "INTENT_KEY_RESULT_SUCCESS";
    public static final String INTENT_KEY_RESULT_ERROR = "INTENT_KEY_RESULT_ERROR";
    public static final int RESULT_SUCCESS = 0, RESULT_FAIL = 1;

    /** The code in front of the camera for the next scan; null when there is none. */
    public static String scannedText;

    private MNScanManager() {}

    /**
     * The activity and config are ignored and the callback runs before startScan returns; the
     * library opens its scanner screen and answers later.
     */
    public static void startScan(Activity activity, MNScanConfig config, MNScanCallback callback) {
        Intent data = new Intent();
        String text = scannedText;
        scannedText = null;
        if (text == null) {
            callback.onActivityResult(RESULT_FAIL, data.putExtra(INTENT_KEY_RESULT_ERROR, "未识别到二维码"));
        } else {
            callback.onActivityResult(RESULT_SUCCESS, data.putStringArrayListExtra(INTENT_KEY_RESULT_SUCCESS, new ArrayList<>(List.of(text))));
        }
    }
}
