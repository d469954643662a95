/*
 * Same supplier shape as ShopListModel plus a hasNext flag, so this model also tells whether
 * another page exists.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Parts suppliers (shops). */
public class ShopsOtherModel implements Serializable {
    /**
     * Empty list by default, so getData does not return null when no list was set.
     */
    private List<DataBean> data = new ArrayList<>();
    private boolean hasNext;
    /** A supplier; brandStr and accessoryType describe what it sells. checked is local. */

    public static class DataBean implements Serializable {
        private String id;
        private String shopName;
        private String address;
        private String shopLogo;
        private String brandStr;
        private String accessoryType;
        /**
         * checked defaults to false, so every supplier starts unselected until setChecked is
         * called.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAddress() {
            return address;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getBrandStr() {
            return brandStr;
        }

        public String getAccessoryType() {
            return accessoryType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isHasNext() {
        // hasNext defaults to false, so a page without the flag reads as the last page.
        return hasNext;
    }
}
