/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by Maven Central): the
 * listener that receives each fix on the main thread.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
