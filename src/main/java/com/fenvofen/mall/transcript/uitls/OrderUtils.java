/*
 * Sorts a list of score records in place with a chain of comparisons, where each key is used only
 * when all earlier keys are equal.
 */
package com.fenvofen.mall.transcript.uitls;

import com.fenvofen.mall.transcript.bean.ScoreBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderUtils {
    /**
     * 按姓名拼音首字母排序，相同时依次按分数、等级降序，再按学号升序
     */
    public static void doOrderByName(List<ScoreBean> list) {
        // Sorts the list in place. Scores are compared exactly, so 90.5 sorts before 90.2
        // and only equal scores fall through to the level.
        Collections.sort(list,new Comparator<ScoreBean>() {

            @Override
            public int compare(ScoreBean lhs, ScoreBean rhs) {
                // Compares the strings returned by getPinYinHeadChar with String.compareTo, so
                // their characters decide the order, case-sensitively.
                int flags = ChineseToEnglishUtils.getPinYinHeadChar(lhs.getUserName()).compareTo(ChineseToEnglishUtils.getPinYinHeadChar(rhs.getUserName()));
                if (flags == 0) {
                    flags = Double.compare(rhs.getScore(), lhs.getScore());
                }
                if (flags == 0) {
                    // Arguments are subtracted as rhs minus lhs, so the higher level comes first;
                    // e.g. levels 3 and 5 give 2, which puts the level-5 record ahead.
                    flags = rhs.getScoreLevel() - lhs.getScoreLevel();
                }
                if (flags == 0) {
                    // Student number is compared as text in ascending order, so "10" sorts before
                    // "9".
                    flags = lhs.getUserNumber().compareTo(rhs.getUserNumber());
                }
                return flags;
            }
        });
    }
}
