/*
 * Plain mutable holder for one grid or menu entry: every getter returns its field and every setter
 * stores its argument unchanged, with no checks, so fields read null (or 0 for image) until set.
 */
package cn.melvonor.carrepair.model;

/**
 * An entry of a home-screen grid or menu: label, icon resource, and what it shows or opens.
 */
public class IndexModel {

    private String name;
    /**
     * An int, unlike the text imageUrl, so one entry can carry both.
     */
    private int image;
    private String imageUrl;
    private String pageUrl;
    /**
     * Kept as text, so no number parsing or rounding happens here.
     */
    private String money;
    private String dayNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(String dayNumber) {
        this.dayNumber = dayNumber;
    }
}
