package cn.melvonor.carrepair.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A search box holding tags as text: setTags shows the given tags (joined by a space) and tells
 * the listener; the IME "done"/"search" action reports the end of editing.
 */
public class TagsEditText extends MultiAutoCompleteTextView {

    public interface TagsEditListener {
        void onTagsChanged(java.util.Collection<String> tags);

        void onEditingFinished();
    }

    private TagsEditListener listener;
    private boolean tagsWithSpacesEnabled;
    private final List<String> tags = new ArrayList<>();

    public TagsEditText(Context context) {
        this(context, null);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listener != null) {
                        listener.onEditingFinished();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    /**
     * With spaces enabled a tag may contain spaces; otherwise each tag is cut at its first space.
     */
    public void setTagsWithSpacesEnabled(boolean enabled) {
        this.tagsWithSpacesEnabled = enabled;
    }

    public void setTags(String... newTags) {
        tags.clear();
        for (String tag : Arrays.asList(newTags)) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            String t = tag.trim();
            if (!tagsWithSpacesEnabled && t.contains(" ")) {
                t = t.substring(0, t.indexOf(' '));
            }
            tags.add(t);
        }
        setText(TextUtils.join(" ", tags));
        setSelection(length());
        if (listener != null) {
            listener.onTagsChanged(new ArrayList<>(tags));
        }
    }
}
