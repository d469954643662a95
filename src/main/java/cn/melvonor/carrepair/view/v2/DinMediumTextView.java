/*
 * Sets text views in a typeface held by the application object, applied once during construction.
 */
package cn.melvonor.carrepair.view.v2;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.melvonor.carrepair.application.CarApplication;

/**
 * A TextView in the DIN Medium face that the application loads from assets (din_md.otf).
 */
public class DinMediumTextView extends AppCompatTextView {

    public DinMediumTextView(Context context) {
        this(context, null);
    }

    public DinMediumTextView(Context context, AttributeSet attrs) {
        // All constructors end in the three-argument one, so views inflated from XML and views
        // built in code both get the face.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DinMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CarApplication app = CarApplication.getInstance();
        // Without the application instance or a loaded face, the view keeps its default typeface.
        if (app != null && app.Din_Medium_Face != null) {
            setTypeface(app.Din_Medium_Face);
        }
    }
}
