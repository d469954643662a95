/*
 * Adds nothing to PagerAdapter; it serves as an empty abstract base.
 */
package cn.melvonor.carrepair.base;

import android.support.v4.view.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
}
