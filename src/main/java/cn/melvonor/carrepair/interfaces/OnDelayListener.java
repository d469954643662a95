/*
 * Single callback for work that a caller runs after a delay.
 */
package cn.melvonor.carrepair.interfaces;

public interface OnDelayListener {
    /**
     * 执行需要延时的操作
     */
    void doSomething();
}
