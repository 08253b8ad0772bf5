/*
 * Each subject pairs a question-bank code with its subject number.
 */
package com.garmetro.ybjkone.type;

/**
 * 科目：name 为题库 TikuID 字段的代码
 */
public enum SubjectType {
    /**
     * index is the subject's number: 1 for ONE, 4 for FOUR.
     */
    ONE("kmy", 1), FOUR("kms", 4);

    public final String name;
    public final int index;

    SubjectType(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
