/*
 * Converts dp to pixels and sums view offsets up to the activity content view.
 */
package com.melvavan.ziyouhui.defineView.materiallibrary;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
    /**
     * Truncates, e.g. 10 dp at density 1.5 gives 15 px.
     */
    public static int dpToPx(float dp, Resources res) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /**
     * Recurses through parents until the android.R.id.content view, whose own top is included; the
     * view must lie under it.
     */
    public static int getRelativeTop(View myView) {
        if(myView.getId() == android.R.id.content) {
            return myView.getTop();
        } else {
            return myView.getTop() + getRelativeTop((View) myView.getParent());
        }
    }

    public static int getRelativeLeft(View myView) {
        if(myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
}
