/*
 * Holds one page of stock in/out records: a list of DataBean rows plus a flag telling whether a
 * further page exists. Values are exposed through getters only, so code outside these classes
 * cannot change them once the object is filled.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of stock movement records. */
public class AccessoriesOutInModel implements Serializable {
    /**
     * Starts as an empty list, so a freshly built page yields an empty list rather than null
     * unless whatever fills the object replaces it.
     */
    private List<DataBean> data = new ArrayList<>();
    /**
     * Defaults to false, so a page that never had it set reads as the last page.
     */
    private boolean hasNext;
    /** typeStr: 入库/出库; name: the operator; remark: "plate remark"; count as text. */

    public static class DataBean implements Serializable {
        private String accessory;
        private String brand;
        private String specification;
        private String typeStr;
        private String name;
        /**
         * Count arrives as text, so it must be parsed before any arithmetic; a non-numeric value
         * fails at that parse, not here.
         */
        private String count;
        private String remark;
        /**
         * A long that stays 0 when the record carries no value.
         */
        private long lastModifyOn;

        public String getAccessory() {
            return accessory;
        }

        public String getBrand() {
            return brand;
        }

        public String getSpecification() {
            return specification;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public String getRemark() {
            return remark;
        }

        public long getLastModifyOn() {
            return lastModifyOn;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
