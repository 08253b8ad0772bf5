/*
 * Plain constants; reordering them changes ordinal() and compareTo results.
 */
package com.garmetro.ybjkone.type;

/**
 * 练习类型
 */
public enum ExerciseType {
    DEFAULT, ORDER, CHAPTER, SEPCIAL, RANDOM, STRENGTHEN, WRONG, KNOWLEDGE
}
