/*
 * Holds the settings for a dialog as plain mutable state: a title, body text, up to three button
 * labels with one click listener each, an int cover id, three int counters and two result strings.
 * Nothing is computed or checked here. Each setter stores its argument and the matching getter
 * returns it unchanged, so a caller fills the fields it needs and a dialog reads them back. Unset
 * fields keep Java defaults: null for strings and listeners, 0 for ints.
 */
package com.garmetro.ybjkone.bean;

import android.view.View;

public class CustomDialogBean {

    private String   title;
    private String   content;
    private String   leftButton;
    private String   middleButton;
    private String   rightButton;
    private int      coverId;
    /**
     * Listeners are held by reference, so the object passed in is the one handed back later; null
     * is stored as is and nothing here guards against it.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener middleClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * No relation between showValue, maxValue and highLightNum is enforced: showValue may exceed
     * maxValue or be negative, e.g. 7 with a maximum of 5 is stored unchanged.
     */
    private int showValue;
    private int maxValue;
    private int highLightNum;

    private String result;
    private String resultTips;

    public String getContent() {
        return content;
    }

    public int getCoverId() {
        return coverId;
    }

    public int getHighLightNum() {
        return highLightNum;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public View.OnClickListener getLeftClickListener() {
        return leftClickListener;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public String getMiddleButton() {
        return middleButton;
    }

    public View.OnClickListener getMiddleClickListener() {
        return middleClickListener;
    }

    public String getResult() {
        return result;
    }

    public String getResultTips() {
        return resultTips;
    }

    public String getRightButton() {
        return rightButton;
    }

    public View.OnClickListener getRightClickListener() {
        return rightClickListener;
    }

    public int getShowValue() {
        return showValue;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public void setHighLightNum(int highLightNum) {
        this.highLightNum = highLightNum;
    }

    public void setLeftButton(String leftButton) {
        this.leftButton = leftButton;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMiddleButton(String middleButton) {
        this.middleButton = middleButton;
    }

    public void setMiddleClickListener(View.OnClickListener middleClickListener) {
        this.middleClickListener = middleClickListener;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultTips(String resultTips) {
        this.resultTips = resultTips;
    }

    public void setRightButton(String rightButton) {
        this.rightButton = rightButton;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * The parameter is named index but is stored in showValue, and getShowValue returns exactly
     * this number.
     */
    public void setShowValue(int index) {
        this.showValue = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
