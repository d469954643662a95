// Stand-in for MagicIndicator (not served by any registry): what a badge offset is measured from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /** The left edge of the inner title's text. */
    CONTENT_LEFT,
    /** The top edge of the inner title's text. */
    CONTENT_TOP
}
