/*
 * NONE means not yet answered; the order fixes each value's ordinal.
 */
package com.garmetro.ybjkone.type;

/**
 * 答题状态
 */
public enum AnswerStatus {
    NONE, RIGHT, ERROR
}
