package cn.melvonor.carrepair.model;

/**
 * An advert on the home banner: picture and the page a tap opens.
 */
public class ADBean {

    private String name;
    private String imageUrl;
    private String pageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
