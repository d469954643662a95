// Stand-in for MagicIndicator's BadgePagerTitleView (not served by any registry): wraps an inner title
// and shows a badge view placed by the x/y rules relative to the inner title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView inner;
    private View badgeView;
    private BadgeRule xRule;
    private BadgeRule yRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (inner != null) {
            removeView((View) inner);
        }
        inner = innerPagerTitleView;
        if (inner != null) {
            addView((View) inner, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the given badge; null removes the badge. */
    public void setBadgeView(View badge) {
        if (badgeView != null) {
            removeView(badgeView);
        }
        badgeView = badge;
        if (badge != null) {
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        xRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        yRule = rule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || inner == null) {
            return;
        }
        int x = badgeView.getLeft();
        int y = badgeView.getTop();
        // In this stub an X rule counts from the inner title's content left only for CONTENT_LEFT,
        // and a Y rule from the text top only for CONTENT_TOP; any other anchor counts from 0.
        // MagicIndicator's BadgeAnchor has further anchors, and its BadgePagerTitleView places the
        // badge for each of them.
        if (xRule != null) {
            x = (xRule.getAnchor() == BadgeAnchor.CONTENT_LEFT ? inner.getContentLeft() : 0) + xRule.getOffset();
        }
        if (yRule != null) {
            y = (yRule.getAnchor() == BadgeAnchor.CONTENT_TOP ? contentTop() : 0) + yRule.getOffset();
        }
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }

    private int contentTop() {
        if (inner instanceof TextView) {
            TextView text = (TextView) inner;
            float textHeight = text.getPaint().getFontMetrics().bottom - text.getPaint().getFontMetrics().top;
            return (int) ((text.getHeight() - textHeight) / 2);
        }
        return 0;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (inner != null) {
            inner.onSelected(index, totalCount);
        }
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (inner != null) {
            inner.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (inner != null) {
            inner.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (inner != null) {
            inner.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public int getContentLeft() {
        return inner == null ? 0 : inner.getContentLeft();
    }

    @Override
    public int getContentRight() {
        return inner == null ? getWidth() : inner.getContentRight();
    }
}
