/*
 * Groups a kind's id and name with its list of IdValuePairDTO specs.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.ArrayList;
import java.util.List;

public class KindDTO {

        public String kindId;
        public String kindName;
        /**
         * Starts as an empty list, so it can be iterated without a null check unless something
         * assigns null to it.
         */
        public List<IdValuePairDTO> specList = new ArrayList<>();


    @Override
    public String toString() {
        return "KindDTO{" +
                "kindId='" + kindId + '\'' +
                ", kindName='" + kindName + '\'' +
                ", specList=" + specList +
                '}';
    }
}
