package cn.melvonor.carrepair.model;

import org.litepal.crud.LitePalSupport;

/**
 * A search-history entry (plate or phone), stored through LitePal.
 */
public class SearchDataModel extends LitePalSupport {
    private String body;

    /**
     * Lets LitePal build instances when it reads rows back.
     */
    public SearchDataModel() {
    }

    public SearchDataModel(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
