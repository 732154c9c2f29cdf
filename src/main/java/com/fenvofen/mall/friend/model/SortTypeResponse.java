/*
 * Holds the distance, time, age and tag MenuTag lists of a sort-type reply, each starting as an
 * empty list so none is null on a new instance.
 */
package com.fenvofen.mall.friend.model;

import java.util.ArrayList;
import java.util.List;

public class SortTypeResponse {
    public List<MenuTag> distances = new ArrayList<>();
    public List<MenuTag> times = new ArrayList<>();
    public List<MenuTag> ages = new ArrayList<>();
    public List<MenuTag> tags = new ArrayList<>();

    @Override
    public String toString() {
        return "SortTypeResponse{" +
                "distances=" + distances +
                ", times=" + times +
                ", ages=" + ages +
                ", tags=" + tags +
                '}';
    }

    /**
     * Needs all four lists non-empty; for example, three filled lists and an empty tags list give
     * false, which makes SortTypeModel fetch again.
     */
    public boolean isValid() {
        return distances.size() > 0
                && times.size() > 0
                && ages.size() > 0
                && tags.size() > 0;
    }
}
