/*
 * Holds orderings for PCA records, used when sorting city lists.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.ybjk.greendao.PCA;

/**
 * 排序规则
 */
public class Comparator {

    /**
     * 城市按首字母（ABC）再按拼音排序
     */
    public static class PinyinComparator implements java.util.Comparator<PCA> {
        @Override
        public int compare(PCA o1, PCA o2) {
            // Plain String.compareTo, so letters are compared by character code and case matters.
            int result = StringUtils.toStr(o1.getAbc()).compareTo(StringUtils.toStr(o2.getAbc()));
            if (result == 0) {
                // Pinyin only breaks ties between cities under the same initial letter.
                result = StringUtils.toStr(o1.getPinYin()).compareTo(StringUtils.toStr(o2.getPinYin()));
            }
            return result;
        }
    }
}
