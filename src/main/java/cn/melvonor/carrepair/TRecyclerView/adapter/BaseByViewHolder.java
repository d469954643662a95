/*
 * Base RecyclerView view holder that caches child views by id and offers chainable setters for
 * binding. getView runs findViewById once per id and then serves the view from a SparseArray.
 * Every setter goes through getView, casts the view to the widget type it needs, and returns this
 * so calls can chain. Subclasses implement onBaseBindView to fill the views for one item and
 * position.
 */
package cn.melvonor.carrepair.TRecyclerView.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public abstract class BaseByViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Filled lazily by getView. It stays valid while RecyclerView reuses the holder for other
     * items, because itemView never changes.
     */
    private final SparseArray<View> views;

    public BaseByViewHolder(ViewGroup parent, int layoutId) {
        // attachToRoot is false so RecyclerView can add the item view itself, while parent still
        // supplies the layout params.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseByViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
    }

    protected abstract void onBaseBindView(BaseByViewHolder<T> baseByViewHolder, T item, int position);

    @SuppressWarnings("unchecked")
    public <v extends View> v getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (v) view;
    }

    public BaseByViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    /**
     * This overload treats the int as a string resource id, not as a number to display.
     */
    public BaseByViewHolder setText(int id, int text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseByViewHolder setImageResource(int id, int resource) {
        ImageView view = getView(id);
        view.setImageResource(resource);
        return this;
    }

    public BaseByViewHolder setBackgroundColor(int id, int color) {
        View view = getView(id);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseByViewHolder setBackgroundRes(int id, int resId) {
        View view = getView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    public BaseByViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public BaseByViewHolder setImageDrawable(int id, Drawable drawable) {
        ImageView view = getView(id);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseByViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ImageView view = getView(id);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseByViewHolder setAlpha(int id, float value) {
        // View.setAlpha exists only from API 11. The older path uses a zero-length animation with
        // fillAfter so the alpha stays applied.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(id).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(id).startAnimation(alpha);
        }
        return this;
    }

    /**
     * true shows the view and false removes it from layout (GONE). setVisible instead keeps its
     * space (INVISIBLE).
     */
    public BaseByViewHolder setGone(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseByViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseByViewHolder linkify(int id) {
        TextView view = getView(id);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public BaseByViewHolder setTypeface(int id, Typeface typeface) {
        TextView view = getView(id);
        view.setTypeface(typeface);
        // OR keeps the existing paint flags and adds subpixel positioning.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public BaseByViewHolder setTypeface(Typeface typeface, int... ids) {
        for (int id : ids) {
            TextView view = getView(id);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseByViewHolder setProgress(int id, int progress) {
        ProgressBar view = getView(id);
        view.setProgress(progress);
        return this;
    }

    /**
     * Max is set before progress so the value isn't clamped to the old max. For example, with an
     * old max of 100, setProgress(id, 150, 200) gives 150, not 100.
     */
    public BaseByViewHolder setProgress(int id, int progress, int max) {
        ProgressBar view = getView(id);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseByViewHolder setMax(int id, int max) {
        ProgressBar view = getView(id);
        view.setMax(max);
        return this;
    }

    public BaseByViewHolder setRating(int id, float rating) {
        RatingBar view = getView(id);
        view.setRating(rating);
        return this;
    }

    /**
     * Max is set first so the rating is checked against the new range rather than the old one.
     */
    public BaseByViewHolder setRating(int id, float rating, int max) {
        RatingBar view = getView(id);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseByViewHolder setTag(int id, Object tag) {
        View view = getView(id);
        view.setTag(tag);
        return this;
    }

    public BaseByViewHolder setTag(int id, int key, Object tag) {
        View view = getView(id);
        view.setTag(key, tag);
        return this;
    }

    public BaseByViewHolder setChecked(int id, boolean checked) {
        View view = getView(id);
        // Views that are not Checkable are left unchanged without error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseByViewHolder setEnabled(int id, boolean enabled) {
        View view = getView(id);
        view.setEnabled(enabled);
        return this;
    }



    public BaseByViewHolder setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener) {
        // The explicit cast throws ClassCastException if the view is not a CompoundButton.
        CompoundButton view = (CompoundButton) getView(id);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

}
