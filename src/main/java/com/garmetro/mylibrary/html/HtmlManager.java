/*
 * Turns HTML into plain text with Html.fromHtml, returning "" for null input.
 */
package com.garmetro.mylibrary.html;

import android.text.Html;

/**
 * html 转纯文本
 */
public class HtmlManager {

    /**
     * 去掉标签、转换实体；换行符保留
     */
    public String htmlToText(String html) {
        if (html == null) {
            return "";
        }
        // fromHtml treats raw newlines as spaces, so each \n becomes <br/> first to keep the
        // break.
        return Html.fromHtml(html.replace("\n", "<br/>")).toString();
    }
}
