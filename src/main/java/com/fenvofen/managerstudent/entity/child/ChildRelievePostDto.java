/*
 * Serializable holder of a children string list, which starts empty so callers can add to it
 * directly.
 */
package com.fenvofen.managerstudent.entity.child;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildRelievePostDto implements Serializable {
    public List<String> children = new ArrayList<>();
}
