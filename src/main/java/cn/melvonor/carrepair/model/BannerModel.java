/*
 * Holds the URL of one banner picture, which can be read and replaced through its getter and
 * setter.
 */
package cn.melvonor.carrepair.model;

/**
 * One banner picture.
 */
public class BannerModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
