package cn.melvonor.carrepair.model;

/**
 * A shop notice; type 0/1/other picks the badge colour, times is in milliseconds.
 */
public class NoticeBean {
    private String title;
    private String content;
    private String author;
    private boolean isNew;
    private long times;
    private int type;
    private String typeTitle;
    private String pageUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isNew() {
        return isNew;
    }

    public long getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * The marquee shows this text.
     */
    @Override
    public String toString() {
        return title;
    }
}
