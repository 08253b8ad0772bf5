/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by Maven Central): the
 * options of a LocationClient. The stand-in reports no coordinates, so only the address flag and
 * the repeat interval change what it does.
 */
package com.baidu.location;

public class LocationClientOption {
    /**
     * ms between fixes; below 1000 a single fix is reported.
     */
    int scanSpan;
    boolean isNeedAddress;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
