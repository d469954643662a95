package cn.melvonor.carrepair.fragment.order;

/**
 * 待付款: the orders with status 0.
 */
public class FragmentHoldPayOrder extends FragmentAllOrder {
    @Override
    protected Integer getStatus() {
        return 0;
    }
}
