/*
 * Treats null and empty lists alike.
 */
package com.fenvofen.widget.drawing;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
