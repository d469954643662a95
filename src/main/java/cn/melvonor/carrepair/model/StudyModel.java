/*
 * A mutable article record with title, page URL, avatar and a list of picture URLs; avatar alone
 * has no setter.
 */
package cn.melvonor.carrepair.model;

import java.util.List;

/**
 * A study article: title, page URL, avatar and picture URLs.
 */
public class StudyModel {
    private String title;
    private String url;
    private String avatar;
    /**
     * list is null until setList is called, so callers must check it before counting pictures.
     */
    private List<String> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
