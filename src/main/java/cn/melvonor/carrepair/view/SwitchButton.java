/*
 * Wraps SwitchCompat's check listener so callers receive the switch typed as SwitchButton instead
 * of CompoundButton.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch whose listener receives the SwitchButton itself.
 */
public class SwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // The switch holds one listener, so this wrapper replaces any listener set before, and a
        // later call to the inherited CompoundButton overload replaces the wrapper; setChecked
        // calls that change the state fire it too.
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(SwitchButton.this, isChecked);
            }
        });
    }
}
