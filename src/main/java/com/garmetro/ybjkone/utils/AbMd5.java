/*
 * Pure delegation to SecretUtils.MD5, so a null input yields null.
 */
package com.garmetro.ybjkone.utils;

/**
 * MD5，同 SecretUtils.MD5
 */
public class AbMd5 {

    public static String MD5(String str) {
        return SecretUtils.MD5(str);
    }
}
