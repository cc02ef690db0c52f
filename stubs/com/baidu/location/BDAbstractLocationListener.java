// Stand-in for the Baidu location SDK (see LocationClient): receives a fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
