/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by Maven Central): a fix
 * as the app reads it. A fix without a city is a failed one.
 */
package com.baidu.location;

public class BDLocation {
    private String city;

    public BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
