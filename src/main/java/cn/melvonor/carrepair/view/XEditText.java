/*
 * Lets callers swap one text-change listener on an EditText: a single TextWatcher, added once at
 * construction, reads the listener field on every edit and forwards the before, on and after
 * callbacks, so setting a new listener or null takes effect on the next change.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * EditText that reports its text changes to one OnXTextChangeListener.
 */
public class XEditText extends AppCompatEditText {

    private OnXTextChangeListener xTextChangeListener;

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        // Passes the AppCompat editTextStyle attribute so the theme's edit-text styling applies,
        // as it would for a plain AppCompatEditText.
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text set from XML attributes is applied by the superclass constructor before this
        // watcher exists, so it is not reported.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing s here fires the three callbacks again for that change.
                if (xTextChangeListener != null) {
                    xTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        this.xTextChangeListener = listener;
    }
}
