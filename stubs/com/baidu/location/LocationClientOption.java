// Stand-in for the Baidu location SDK (see LocationClient): the request settings used here.
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;

    public boolean isNeedAddress() { return needAddress; }
    public void setNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
