// Stand-in for MagicIndicator (not served by any registry): where one title sits in the strip, both
// its whole box and the box of its text, in the strip's coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left, top, right, bottom;
    public int contentLeft, contentRight;
}
