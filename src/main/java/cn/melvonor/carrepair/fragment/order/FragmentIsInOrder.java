package cn.melvonor.carrepair.fragment.order;

/**
 * 已收货: the orders with status 4.
 */
public class FragmentIsInOrder extends FragmentAllOrder {
    @Override
    protected Integer getStatus() {
        return 4;
    }
}
