// Stand-in for sivin Banner (not served by any registry): the app's items, and how each is drawn into an
// ImageView and described in the tip line.
package com.sivin;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdapter<T> {
    final List<T> items;

    public BannerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract void bindImage(ImageView imageView, T item);

    protected abstract void bindTips(TextView tips, T item);
}
