// Stand-in for support-v4's android.support.v4.view.ViewPager. It shows one page of its adapter at
// a time, filling the pager, and keeps the pages next to the current one made as well (the adapter
// makes and removes them through instantiateItem/destroyItem). The page changes on
// setCurrentItem and on a horizontal swipe (a drag of more than a third of the width, or a fling
// past the touch slop); while dragging, the pages follow the finger. Listeners added with
// addOnPageChangeListener hear onPageScrollStateChanged, onPageScrolled and onPageSelected.
// Inflated from XML.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    /**
     * The support ViewPager also reports SCROLL_STATE_SETTLING (2) while a released page animates
     * into place. This stub has no settling, so listeners only ever hear these two states.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private PagerAdapter mAdapter;
    private int mCurItem;
    // Pages made by the adapter: the key it returned and the page's position.
    private final List<Object> mItemObjects = new ArrayList<Object>();
    private final List<Integer> mItemPositions = new ArrayList<Integer>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<OnPageChangeListener>();

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private boolean mDragging;
    private int mDragOffset;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            for (int i = mItemObjects.size() - 1; i >= 0; i--) {
                mAdapter.destroyItem(this, mItemPositions.get(i), mItemObjects.get(i));
            }
            mItemObjects.clear();
            mItemPositions.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            populate();
        }
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /**
     * The support ViewPager animates to the new page once it has been laid out, and returns
     * without callbacks when the item is unchanged. This stub moves at once, and it always calls
     * onPageScrolled even when the item stays the same.
     */
    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= mAdapter.getCount()) {
            item = mAdapter.getCount() - 1;
        }
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mListeners)) {
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    // Makes the current page and its neighbours and removes every other page.
    private void populate() {
        int count = mAdapter.getCount();
        for (int i = mItemObjects.size() - 1; i >= 0; i--) {
            int position = mItemPositions.get(i);
            if (position < mCurItem - 1 || position > mCurItem + 1 || position >= count) {
                Object object = mItemObjects.remove(i);
                mItemPositions.remove(i);
                mAdapter.destroyItem(this, position, object);
            }
        }
        for (int position = Math.max(0, mCurItem - 1); position <= Math.min(count - 1, mCurItem + 1); position++) {
            if (!mItemPositions.contains(position)) {
                mItemObjects.add(mAdapter.instantiateItem(this, position));
                mItemPositions.add(position);
            }
        }
        requestLayout();
        invalidate();
    }

    private int positionOf(View child) {
        for (int i = 0; i < mItemObjects.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItemObjects.get(i))) {
                return mItemPositions.get(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each page sits one pager width to the side of its neighbour; the current page is in view.
        int pageWidth = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                continue;
            }
            int left = getPaddingLeft() + (position - mCurItem) * pageWidth + mDragOffset;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A horizontal drag over a page's own views is taken over by the pager.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                trackVelocity(ev, true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(ev, false);
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    dragTo(dx);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                trackVelocity(ev, false);
                float dx = ev.getX() - mDownX;
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                int target = mCurItem;
                boolean swiped = Math.abs(dx) > Math.max(mTouchSlop, getWidth() / 3)
                        || (Math.abs(dx) > mTouchSlop && Math.abs(velocity) > mMinFlingVelocity);
                if (swiped) {
                    // Dragging to the left brings the next page in.
                    target = dx < 0 ? mCurItem + 1 : mCurItem - 1;
                }
                if (target != mCurItem) {
                    setCurrentItem(target);
                } else {
                    requestLayout();
                }
                endDrag();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                requestLayout();
                return true;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev, boolean restart) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (restart) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void startDrag() {
        if (mDragging) {
            return;
        }
        mDragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mListeners)) {
            listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }

    private void dragTo(float dx) {
        int width = getWidth();
        // The pages can not be dragged past the first or the last one.
        if ((dx > 0 && mCurItem == 0) || (dx < 0 && mCurItem == mAdapter.getCount() - 1)) {
            dx = 0;
        }
        mDragOffset = (int) dx;
        requestLayout();
        if (width > 0) {
            int position = dx > 0 ? mCurItem - 1 : mCurItem;
            float offset = dx > 0 ? 1f - dx / width : -dx / width;
            int offsetPixels = dx > 0 ? width - (int) dx : (int) -dx;
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mListeners)) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }
        }
    }

    private void endDrag() {
        boolean wasDragging = mDragging;
        mDragging = false;
        mDragOffset = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (wasDragging) {
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mListeners)) {
                listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
        }
    }

    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
