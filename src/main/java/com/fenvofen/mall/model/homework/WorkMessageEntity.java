/*
 * Holds one page of work rows along with an item count, page number, page size and a list of time
 * strings.
 */
package com.fenvofen.mall.model.homework;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkMessageEntity implements Serializable{
    public int count;
    public int page;
    public int pageSize;
    /**
     * Both lists start empty, not null, so code reading a freshly built instance can iterate them
     * without a null check.
     */
    public List<String> times=new ArrayList<>();
    public List<WorkRowEntity> rows=new ArrayList<>();

    @Override
    public String toString() {
        return "WorkMessageEntity{" +
                "count=" + count +
                ", page=" + page +
                ", pageSize=" + pageSize +
                ", times=" + times +
                ", rows=" + rows +
                '}';
    }
}
