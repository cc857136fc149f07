// Stand-in for the support-v7 RecyclerView: binds every adapter item (no recycling), lays them out in a row or column and scrolls by drag.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mDecorations = new ArrayList<ItemDecoration>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private int mContentLength;
    private float mLastTouch;
    private boolean mDragging;
    private final int mTouchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Ignored here, while the support library records the flag so it can skip a full relayout when
     * adapter changes cannot change its size.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignored, so item changes never animate, unlike the support library, which runs the given
     * animator.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListeners.clear();
        if (listener != null) mScrollListeners.add(listener);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mHost = null;
        mAdapter = adapter;
        if (adapter != null) adapter.mHost = this;
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        if (mAdapter == null) return;
        // Creates and binds a holder for every item at once and recycles none, whereas the library
        // binds only items near the visible area and reuses holders.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
        requestLayout();
        invalidate();
    }

    private boolean isVertical() {
        // Any layout manager other than LinearLayoutManager counts as vertical here, while the
        // library asks the layout manager which directions it can scroll.
        return !(mLayout instanceof LinearLayoutManager) || ((LinearLayoutManager) mLayout).getOrientation() == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int breadth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int pl = getPaddingLeft() + getPaddingRight();
            int pt = getPaddingTop() + getPaddingBottom();
            child.measure(vertical ? getChildMeasureSpec(widthSpec, pl, lp.width) : (lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : unspecified),
                    vertical ? (lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified) : getChildMeasureSpec(heightSpec, pt, lp.height));
            offsets(child);
            if (vertical) {
                length += child.getMeasuredHeight() + mTmpRect.top + mTmpRect.bottom;
                breadth = Math.max(breadth, child.getMeasuredWidth() + mTmpRect.left + mTmpRect.right);
            } else {
                length += child.getMeasuredWidth() + mTmpRect.left + mTmpRect.right;
                breadth = Math.max(breadth, child.getMeasuredHeight() + mTmpRect.top + mTmpRect.bottom);
            }
        }
        mContentLength = length + (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        int w = vertical ? breadth + getPaddingLeft() + getPaddingRight() : mContentLength;
        int h = vertical ? mContentLength : breadth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    private void offsets(View child) {
        mTmpRect.setEmpty();
        Rect r = new Rect();
        for (ItemDecoration d : mDecorations) {
            r.setEmpty();
            d.getItemOffsets(r, child, this, mState);
            mTmpRect.left += r.left;
            mTmpRect.top += r.top;
            mTmpRect.right += r.right;
            mTmpRect.bottom += r.bottom;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            offsets(child);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (vertical) {
                int left = getPaddingLeft() + mTmpRect.left;
                int top = pos + mTmpRect.top;
                child.layout(left, top, left + w, top + h);
                pos = top + h + mTmpRect.bottom;
            } else {
                int left = pos + mTmpRect.left;
                int top = getPaddingTop() + mTmpRect.top;
                child.layout(left, top, left + w, top + h);
                pos = left + w + mTmpRect.right;
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mDecorations) d.onDraw(c, this, mState);
    }

    @Override
    protected void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);
        for (ItemDecoration d : mDecorations) d.onDrawOver(c, this, mState);
    }

    @Override
    public void scrollBy(int x, int y) {
        boolean vertical = isVertical();
        // Scrolls the view itself with scrollTo, clamped to the content length, while the library
        // offsets its children and does not support scrollTo.
        int max = Math.max(0, mContentLength - (vertical ? getHeight() : getWidth()));
        int cur = vertical ? getScrollY() : getScrollX();
        int next = Math.max(0, Math.min(max, cur + (vertical ? y : x)));
        if (next == cur) return;
        if (vertical) scrollTo(0, next);
        else scrollTo(next, 0);
        for (OnScrollListener l : mScrollListeners) l.onScrolled(this, vertical ? 0 : next - cur, vertical ? next - cur : 0);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Jumps at once, while the library animates the scroll.
        scrollBy(dx, dy);
    }

    private void setScrollState(int state) {
        for (OnScrollListener l : mScrollListeners) l.onScrollStateChanged(this, state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float p = isVertical() ? e.getY() : e.getX();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mLastTouch = p;
            mDragging = false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && Math.abs(p - mLastTouch) > mTouchSlop) {
            mDragging = true;
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float p = isVertical() ? e.getY() : e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch = p;
                return true;
            case MotionEvent.ACTION_MOVE:
                int d = (int) (mLastTouch - p);
                if (isVertical()) scrollBy(0, d);
                else scrollBy(d, 0);
                mLastTouch = p;
                return true;
            // No fling on release, unlike the library, which keeps scrolling with the drag
            // velocity.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) setScrollState(SCROLL_STATE_IDLE);
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static class State {
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return mPosition;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mHost;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            // Rebuilds every view synchronously, while the library only marks the data as changed
            // and requests a layout.
            if (mHost != null) mHost.rebuild();
        }
    }
}
