/*
 * Defines three integer docking states, and a query that returns one of them for a given group and
 * child position.
 */
package cn.melvonor.carrepair.controller;

public interface IDockingController {
    /**
     * 应隐藏；禁用滑动
     */
    int DOCKING_HEADER_HIDDEN = 1;
    /**
     * 正在停靠；不允许滑动
     * 正在使停靠头部离开窗口
     */
    int DOCKING_HEADER_DOCKING = 2;
    /**
     * 应进行；允许滑动
     * 停靠的头部已经从窗口中分离出来，并且不再是一个“真实”的停靠头部
     */
    int DOCKING_HEADER_DOCKED = 3;

    int getDockingState(int groupPosition, int childPosition);

}
