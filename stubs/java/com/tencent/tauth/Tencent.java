/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served by Maven Central). It cannot talk to
 * the QQ app: a share (method a, the SDK's obfuscated shareToQQ) reports an error to the listener
 * on the main thread, as the SDK does when QQ is missing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void a(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError("QQ client not available (app " + appId + ")"));
            }
        });
    }
}
