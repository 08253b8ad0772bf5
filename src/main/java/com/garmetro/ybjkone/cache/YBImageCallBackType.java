/*
 * Tags whether an image callback delivers a file path or a bitmap.
 */
package com.garmetro.ybjkone.cache;

public enum YBImageCallBackType {
    FilePathType,   //文件路径
    BitmapType      //bitmap类型
}
