// Stand-in for the Baidu location SDK (not served; location is a device and is not rebuilt). start() answers
// on the main thread with the fix of the place the phone is at, handed in through `simulatedLocation`
// (latitude, longitude, province); with none it answers a failed fix (TypeServerError).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** Where the phone is: {latitude, longitude, province}; null when no fix can be had. */
    public static Object[] simulatedLocation;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {}

    public void setLocOption(LocationClientOption option) { this.option = option; }
    public LocationClientOption getLocOption() { return option; }
    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }
    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }
    public boolean isStarted() { return started; }
    public void stop() { started = false; }

    public void start() {
        started = true;
        Object[] at = simulatedLocation;
        BDLocation fix = at == null ? new BDLocation(BDLocation.TypeServerError, 0, 0, null)
                : new BDLocation(BDLocation.TypeNetWorkLocation, (Double) at[0], (Double) at[1], option.isNeedAddress() ? (String) at[2] : null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
    }
}
