/*
 * RecyclerView holder with a per-holder cache of child views and chained setters for text, colors,
 * images, visibility and compound drawables. getView finds a child by id once and stores it in a
 * SparseArray. Every setter goes through getView, so later lookups of the same id skip
 * findViewById. Each setter returns the holder, so several calls can be chained in one bind step.
 * Images from a URI are loaded by Glide against the application instance with a rounded-corner
 * transform.
 */
package cn.melvonor.carrepair.adapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.application.CarApplication;
import cn.melvonor.carrepair.common.GlideApp;
import cn.melvonor.carrepair.common.GlideRoundTransform;

@Deprecated
public class BaseHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the child found under itemView, filled lazily by getView.
     */
    protected SparseArray<View> views;
    /**
     * Refers to the same view passed to the ViewHolder constructor.
     */
    public View itemView;

    public BaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray();
    }

    /**
     * The cast to T is unchecked. The object created is always a plain BaseHolder, so asking for a
     * subclass type fails with ClassCastException where the result is assigned.
     */
    public static <T extends BaseHolder> T getHolder(Context context, ViewGroup parent, int layoutId) {
        View convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseHolder holder = new BaseHolder(convertView);
        return (T) holder;
    }

    /**
     * Builds a holder the same way as getHolder. The adapter uses it for the empty-state layout.
     */
    public static <T extends BaseHolder> T getEmptyHolder(Context context, ViewGroup parent, int layoutId) {
        View convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseHolder holder = new BaseHolder(convertView);
        return (T) holder;
    }


    public <T extends View> T getView(int viewId) {
        // A missing id stores null, which this check treats as not cached, so that id is searched
        // again on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public BaseHolder setOnclickListioner(int viewId, View.OnClickListener onClickListener) {
        View view = getView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }

    public BaseHolder setText(int viewId, CharSequence text) {
        // Only this setter tolerates an id that is not in the row. The others call methods on the
        // result directly and throw NullPointerException for a missing view.
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public BaseHolder setText(int viewId, int stringId) {
        TextView textView = getView(viewId);
        textView.setText(stringId);
        return this;
    }

    public BaseHolder setBackgroundColor(int viewId, int colorId) {
        View view = getView(viewId);
        view.setBackgroundColor(colorId);
        return this;
    }

    public BaseHolder setTextColor(int viewId, int colorId) {
        TextView textView = getView(viewId);
        textView.setTextColor(colorId);
        return this;
    }

    public BaseHolder setImageView(int viewId, String uri) {
        ImageView imageView = getView(viewId);
        // Using the application instance ties the request to the application lifecycle rather than
        // to an activity. The fail icon shows both while loading and on error.
        GlideApp.with(CarApplication.getInstance())
                .load(uri)
                .error(R.drawable.icon_image_fail)
                .placeholder(R.drawable.icon_image_fail)
                .transform(new GlideRoundTransform(CarApplication.getInstance()))
                .into(imageView);
        return this;
    }

    public BaseHolder setImageView(int viewId, int drawableId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(drawableId);
        return this;
    }

    public BaseHolder setImageView(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public BaseHolder setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public BaseHolder setTextDrawable(int viewId, int drawableId, int direction) {
        // Direction 1 to 4 places the drawable left, top, right or bottom at its intrinsic size.
        // Any other value loads the drawable but leaves the view unchanged.
        Drawable drawable = CarApplication.getInstance().getResources().getDrawable(drawableId);
        switch (direction) {
            case 1:
                //left
                ((TextView) getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case 2:
                //top
                ((TextView) getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case 3:
                //right
                ((TextView) getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case 4:
                //bottom
                ((TextView) getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
        }
        return this;
    }


}
