/*
 * Holds a reply carrying a region ID plus two lists, one of regions and one of item types; each
 * entry has an ID, a parent ID, a name, a level and a sort value. Every class here implements
 * Serializable, so the whole tree can be written by Java serialization, for instance as a
 * Serializable extra in an Intent or Bundle. The toString methods print all fields for logging.
 */
package com.fenvofen.mall.train.model;

import java.io.Serializable;
import java.util.List;

public class TrainRegionsModel implements Serializable {
    public String code;
    public TrainTagBean message;

    @Override
    public String toString() {
        return "TrainRegionsModel{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    /**
     * The nested classes are static, so serializing them does not pull in an outer instance. Any
     * new field must also be serializable, or writing the object fails with
     * NotSerializableException.
     */
    public static class TrainTagBean implements Serializable {
        public String regionId;
        public List<RegionListBean> regionList;
        public List<ItemTypesBean> itemTypes;

        @Override
        public String toString() {
            return "TrainTagBean{" +
                    "regionId='" + regionId + '\'' +
                    ", regionList=" + regionList +
                    ", itemTypes=" + itemTypes +
                    '}';
        }

        /**
         * Has the same five fields as ItemTypesBean, but the two are separate types, so a list of
         * one cannot be passed as a list of the other.
         */
        public static class RegionListBean implements Serializable {
            public String id;
            public String parentId;
            public String name;
            public int level;
            public int sort;

            @Override
            public String toString() {
                return "RegionListBean{" +
                        "id='" + id + '\'' +
                        ", parentId='" + parentId + '\'' +
                        ", name='" + name + '\'' +
                        ", level=" + level +
                        ", sort=" + sort +
                        '}';
            }
        }

        /**
         * Entry of itemTypes; nothing here orders entries by sort or checks parentId, so readers
         * get the list in the order it was filled.
         */
        public static class ItemTypesBean implements Serializable {
            public String id;
            public String parentId;
            public String name;
            public int level;
            public int sort;

            @Override
            public String toString() {
                return "ItemTypesBean{" +
                        "id='" + id + '\'' +
                        ", parentId='" + parentId + '\'' +
                        ", name='" + name + '\'' +
                        ", level=" + level +
                        ", sort=" + sort +
                        '}';
            }
        }
    }
}
