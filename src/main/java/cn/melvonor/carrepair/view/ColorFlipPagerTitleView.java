/*
 * Tab title that snaps its text colour instead of fading it. The colours passed to the overridden
 * setters are kept in fields, and the scroll callbacks pick one by whether the page has moved past
 * half way.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title whose colour flips between normal and selected half-way through a page scroll,
 * instead of blending.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private int normal;
    private int selected;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void setNormalColor(int normalColor) {
        super.setNormalColor(normalColor);
        // The callbacks use only these copies, so they show whatever colours the setters last
        // received.
        normal = normalColor;
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        super.setSelectedColor(selectedColor);
        selected = selectedColor;
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The leaving tab keeps the selected colour below 0.5; 0.4 stays selected and 0.5 turns
        // normal.
        setTextColor(leavePercent >= 0.5f ? normal : selected);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirror of onLeave: the entering tab turns selected once enterPercent reaches 0.5.
        setTextColor(enterPercent >= 0.5f ? selected : normal);
    }
}
