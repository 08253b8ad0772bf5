/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served by Maven Central): an error of a
 * share; field b is the message (the SDK's obfuscated name the app reads).
 */
package com.tencent.tauth;

public class UiError {
    public String b;

    public UiError(String message) {
        b = message;
    }
}
