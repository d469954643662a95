/*
 * LitePal row whose id is the row key and whose count holds its unseen state; the empty
 * constructor leaves count 0, and the one-argument constructor sets it directly.
 */
package cn.melvonor.carrepair.model;

import org.litepal.crud.LitePalSupport;

/**
 * An unseen reservation (LitePal row); count 1 while it is unseen.
 */
public class MeetMessage extends LitePalSupport {

    private long id;
    private int count;

    public MeetMessage() {
    }

    public MeetMessage(int count) {
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
