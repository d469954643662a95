/*
 * Read-only five-star indicator in the small platform rating style, showing scores in half-star
 * steps.
 */
package cn.melvonor.carrepair.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A five-star display of a score.
 */
public class CustomRatingBar extends RatingBar {

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        // With a step of 0.5, a rating such as 3.7 is rounded to a half star and shows as 3.5.
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
