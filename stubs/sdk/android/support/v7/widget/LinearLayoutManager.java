// Stand-in for the support-v7 LinearLayoutManager: the orientation of the RecyclerView stand-in, whose children are all items from position 0.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Stays 0 after scrolling, unlike the support library.
     */
    public int findFirstVisibleItemPosition() {
        return mRecyclerView != null && mRecyclerView.getChildCount() > 0 ? 0 : -1;
    }
}
