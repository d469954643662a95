package cn.melvonor.carrepair.fragment.order;

/**
 * 待收货: the orders with status 3.
 */
public class FragmentHoldInOrder extends FragmentAllOrder {
    @Override
    protected Integer getStatus() {
        return 3;
    }
}
