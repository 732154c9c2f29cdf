/*
 * Reply to an address update: an id plus a list of address entities, of which the presenter reads
 * only the first.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.List;

public class UpdateAdress {
  public String id;
  public List<AdressEntity> list;

    @Override
    public String toString() {
        return "UpdateAdress{" +
                "id='" + id + '\'' +
                ", list=" + list +
                '}';
    }
}
