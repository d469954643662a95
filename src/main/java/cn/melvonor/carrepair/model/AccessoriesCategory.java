/*
 * Holds one supplier mall category as received, with its id, two name fields and its nested
 * sub-categories, plus a selection flag on both levels. Both levels are Serializable so a category
 * tree can travel in an Intent or Bundle.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/** A category of the supplier mall, with its sub-categories. check is local (menu selection). */
public class AccessoriesCategory implements Serializable {
    private String productCategoryId;
    private String productCategoryName;
    private String name;
    private boolean check;
    private List<AccessoriesChilds> childs;

    public static class AccessoriesChilds implements Serializable {
        private String productCategoryId;
        private String productCategoryName;
        private boolean check;

        public String getProductCategoryId() {
            return productCategoryId;
        }

        public String getProductCategoryName() {
            return productCategoryName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Returns the stored list itself, so check flags changed on its items show in this category.
     */
    public List<AccessoriesChilds> getChilds() {
        return childs;
    }
}
