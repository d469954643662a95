// Stand-in for MagicIndicator (not served by any registry): a tab title that the navigator tells about
// selection and about scrolling between pages.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page of this title is being scrolled away from; leavePercent goes 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The page of this title is being scrolled to; enterPercent goes 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** Left edge of the title's text, relative to the title view. */
    int getContentLeft();

    /** Right edge of the title's text, relative to the title view. */
    int getContentRight();
}
