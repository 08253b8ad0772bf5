/*
 * Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not served by Maven Central), under
 * the SDK's obfuscated member names the app uses: the common part of a shared object
 * (a = actionUrl, c = identify, d_3 = title, e = description, g = defaultText, a(Bitmap) = thumbnail).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public String a;
    public String c;
    public String d_3;
    public String e;
    public String g;
    public Bitmap thumb;

    public void a(Bitmap bitmap) {
        thumb = bitmap;
    }
}
