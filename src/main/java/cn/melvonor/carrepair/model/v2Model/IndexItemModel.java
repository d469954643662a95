/*
 * Pairs a group title with its list of IndexModel grid items; both are set once in the constructor
 * and only read afterwards.
 */
package cn.melvonor.carrepair.model.v2Model;

import cn.melvonor.carrepair.model.IndexModel;

import java.util.List;

/**
 * A titled group of home-screen grid items.
 */
public class IndexItemModel {
    private String title;
    private List<IndexModel> modelList;

    public IndexItemModel(String title, List<IndexModel> modelList) {
        this.title = title;
        // The caller's list is kept, not copied, so later changes to that list show up here.
        this.modelList = modelList;
    }

    public String gettitle() {
        return title;
    }

    public List<IndexModel> getModelList() {
        return modelList;
    }
}
