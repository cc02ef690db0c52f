// Stand-in for the MLKit scanner library's result callback (see MNScanManager).
package com.maning.mlkitscanner.scan.callback;

import android.content.Intent;

public interface MNScanCallback {
    void onActivityResult(int resultCode, Intent data);
}
