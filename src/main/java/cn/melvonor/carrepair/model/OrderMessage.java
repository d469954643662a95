/*
 * LitePal row for one unseen parts order: id is the row key, orderId links the row to the order,
 * and count holds its unseen state. The empty constructor leaves count 0 and orderId null; nothing
 * here stops two rows from sharing an orderId.
 */
package cn.melvonor.carrepair.model;

import org.litepal.crud.LitePalSupport;

/**
 * An unseen parts order sent to the shop (LitePal row); count 1 while it is unseen.
 */
public class OrderMessage extends LitePalSupport {

    private long id;
    private int count;
    private String orderId;

    public OrderMessage() {
    }

    public OrderMessage(int count, String orderId) {
        this.count = count;
        this.orderId = orderId;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
