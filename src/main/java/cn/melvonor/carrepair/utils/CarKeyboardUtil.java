/*
 * Drives a KeyboardView as a plate-entry keyboard for one EditText. The constructor loads the
 * province and letters layouts, routes key presses to onPlateKey and starts the view hidden.
 * onPlateKey edits the field's Editable at the cursor and switches layouts as the text changes, so
 * the first character comes from the province layout and the rest from the letters layout.
 * hideSoftInputMethod and hideSystemKeyBroad keep the system keyboard away; callers decide when to
 * call each.
 */
package cn.melvonor.carrepair.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.melvonor.carrepair.R;

/**
 * The on-screen plate keyboard: province keys first, then letters and digits. It types into one
 * EditText. The 2-argument form uses the screen's {@code keyboard_view}, or puts a keyboard at the
 * bottom of the screen when the layout has none.
 */
public class CarKeyboardUtil {

    private final EditText editText;
    private final KeyboardView keyboardView;
    /**
     * The two layouts are compared by identity in onPlateKey and showKeyboard to tell which one is
     * showing.
     */
    private final Keyboard provinceKeyboard;
    private final Keyboard lettersKeyboard;

    public CarKeyboardUtil(Activity activity, EditText editText) {
        this(activity, findOrAddKeyboardView(activity), editText);
    }

    public CarKeyboardUtil(Activity activity, KeyboardView keyboardView, EditText editText) {
        this.editText = editText;
        this.keyboardView = keyboardView;
        provinceKeyboard = new Keyboard(activity, R.xml.keyboard_province);
        lettersKeyboard = new Keyboard(activity, R.xml.keyboard_letters);
        keyboardView.setPreviewEnabled(false);
        // Only onKey acts; presses, releases, text and swipes are ignored.
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                onPlateKey(primaryCode);
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
        // The view starts hidden; showKeyboard makes it visible and chooses the layout.
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * The activity's content view is a FrameLayout, which is why FrameLayout.LayoutParams with
     * bottom gravity lays the new view over the bottom of the content. Giving it the keyboard_view
     * id lets a second CarKeyboardUtil on the same activity find and share it instead of adding
     * another.
     */
    private static KeyboardView findOrAddKeyboardView(Activity activity) {
        View found = activity.findViewById(R.id.keyboard_view);
        if (found instanceof KeyboardView) {
            return (KeyboardView) found;
        }
        KeyboardView view = new KeyboardView(activity, null);
        view.setId(R.id.keyboard_view);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return view;
    }

    private void onPlateKey(int code) {
        Editable text = editText.getText();
        // Selection offsets are -1 when the field has no selection. Clamping gives start 0, and
        // end is kept at least start, so start..end is always a valid, possibly empty, range.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), start);
        if (code == Keyboard.KEYCODE_DELETE) {
            // A selected range is deleted whole. With only a cursor at 3, the character at 2..3 is
            // removed; with the cursor at 0, nothing is removed.
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
            // Once the field is empty the next key must be a province, so the province layout
            // returns.
            if (text.length() == 0) {
                keyboardView.setKeyboard(provinceKeyboard);
            }
        } else if (code == Keyboard.KEYCODE_CANCEL) {
            hideKeyboard();
        } else if (code == Keyboard.KEYCODE_MODE_CHANGE) {
            // The mode-change key flips between the two layouts without touching the text.
            keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? lettersKeyboard : provinceKeyboard);
        } else {
            // Any other code is typed as its character, replacing the selection or inserting at
            // the cursor. After a character from the province layout, the letters layout takes
            // over.
            text.replace(start, end, String.valueOf((char) code));
            if (keyboardView.getKeyboard() == provinceKeyboard) {
                keyboardView.setKeyboard(lettersKeyboard);
            }
        }
    }

    public void showKeyboard() {
        // This uses the field's current length, so a field already filled opens on the letters
        // layout.
        keyboardView.setKeyboard(editText.length() == 0 ? provinceKeyboard : lettersKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /** Keeps the system keyboard from opening when the plate field takes focus. */
    public void hideSoftInputMethod() {
        // setShowSoftInputOnFocus exists from API 21. Before that, TYPE_NULL makes the field take
        // no system keyboard input, which also keeps the system keyboard from opening.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /** Closes the system keyboard if it is open. */
    public void hideSystemKeyBroad() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field's window token tells the input method which window's keyboard to close.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
