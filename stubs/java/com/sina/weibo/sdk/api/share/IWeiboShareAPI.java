/*
 * Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not served by Maven Central), under
 * the SDK's obfuscated member names the app uses: a() = isWeiboAppInstalled, b() = isWeiboAppSupportAPI, c() = getWeiboAppSupportAPI,
 * d() = registerApp, a(Intent, Response) = handleWeiboResponse, a(Activity, BaseRequest) = sendRequest.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean a();

    boolean b();

    int c();

    boolean d();

    boolean a(Intent intent, IWeiboHandler.Response response);

    boolean a(Activity activity, BaseRequest request);
}
