package cn.melvonor.carrepair.model;

import java.util.List;

/**
 * Body of a return (退货) request for a shop order: the order, the buyer's message and the items
 * sent back with their quantities. Posted as JSON by RequestWay.getShopReBack.
 */
public class ReBackModel {

    private String orderId;
    private String message;
    private List<ItemsBean> items;

    public ReBackModel(String orderId) {
        this.orderId = orderId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String id;
        private int quantity;

        public void setId(String id) {
            this.id = id;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
