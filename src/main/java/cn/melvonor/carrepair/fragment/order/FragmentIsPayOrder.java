package cn.melvonor.carrepair.fragment.order;

/**
 * 已付款待发货: the orders with status 1.
 */
public class FragmentIsPayOrder extends FragmentAllOrder {
    @Override
    protected Integer getStatus() {
        return 1;
    }
}
