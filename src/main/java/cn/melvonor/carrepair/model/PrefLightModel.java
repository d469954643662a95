package cn.melvonor.carrepair.model;

import java.util.List;

/**
 * One category of the basic pre-check (基本检测) of a service order with its check items; the
 * list is read from and written back to ServicePreflight / UpdateServicePreflight.
 */
public class PrefLightModel {

    private String category;
    private List<ItemDataBean> itemData;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ItemDataBean> getItemData() {
        return itemData;
    }

    public void setItemData(List<ItemDataBean> itemData) {
        this.itemData = itemData;
    }

    public static class ItemDataBean {
        private String id;
        private String name;
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
