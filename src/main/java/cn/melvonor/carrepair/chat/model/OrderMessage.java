package cn.melvonor.carrepair.chat.model;

/**
 * A row of the parts-order message list; the list only numbers its rows.
 */
public class OrderMessage {
}
