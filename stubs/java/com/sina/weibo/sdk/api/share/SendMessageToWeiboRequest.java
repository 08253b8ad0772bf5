/*
 * Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not served by Maven Central), under
 * the SDK's obfuscated member names the app uses: share of a single message (b).
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage b;
}
