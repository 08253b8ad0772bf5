/*
 * Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not served by Maven Central), under
 * the SDK's obfuscated member names the app uses: a web page.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
