/*
 * Holds a list of child identifier strings for one posted request, starting empty.
 */
package com.fenvofen.mall.model.child;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildRelievePostDto implements Serializable {
    public List<String> children = new ArrayList<>();
}
