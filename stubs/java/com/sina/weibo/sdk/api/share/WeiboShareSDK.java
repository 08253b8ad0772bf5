/*
 * Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not served by Maven Central), under
 * the SDK's obfuscated member names the app uses. The API it makes looks for the Weibo app through the package manager; this
 * stand-in cannot hand a share to it, so with the app missing (as here) nothing is installed or
 * supported, a request is refused and no answer arrives.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean a() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public int c() {
                return -1;
            }

            @Override
            public boolean d() {
                return a();
            }

            @Override
            public boolean a(Intent intent, IWeiboHandler.Response response) {
                return false;
            }

            @Override
            public boolean a(Activity activity, BaseRequest request) {
                return false;
            }
        };
    }
}
