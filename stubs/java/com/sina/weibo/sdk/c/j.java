/*
 * Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not served by Maven Central), under
 * the SDK's obfuscated member names the app uses: j.a() = Utility.generateGUID().
 */
package com.sina.weibo.sdk.c;

import java.util.UUID;

public class j {
    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
