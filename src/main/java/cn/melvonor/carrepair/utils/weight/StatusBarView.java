/*
 * A plain View with no drawing or state of its own; each constructor only passes its arguments to
 * View.
 */
package cn.melvonor.carrepair.utils.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StatusBarView(Context context){
        super(context);
    }

}
