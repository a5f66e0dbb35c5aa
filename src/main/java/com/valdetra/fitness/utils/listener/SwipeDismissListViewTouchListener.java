/*
 * Follows one touch gesture at a time. ACTION_DOWN picks the row under the finger and starts
 * tracking only if canDismiss allows it. MOVE turns into a swipe once the sideways travel passes
 * the touch slop and is more than twice the vertical travel; the row then moves with the finger
 * and fades. UP dismisses by distance or fling and animates the row out, or snaps it back. CANCEL
 * snaps it back. The gesture state lives from DOWN until reset().
 */
package com.valdetra.fitness.utils.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Swipe-to-dismiss for the rows of a ListView: a row dragged sideways past half its width (or
 * flung sideways) slides out and is reported to DismissCallbacks.onDismiss; a shorter drag snaps
 * back. Set it as the list's OnTouchListener and makeScrollListener() as its OnScrollListener.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        /** Whether the row at position may be swiped away. */
        boolean canDismiss(int position);

        /** The rows at reverseSortedPositions were swiped away (highest position first). */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView mListView;
    private final DismissCallbacks mCallbacks;
    /**
     * Distance in pixels a finger may move before it counts as a drag.
     */
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final long mAnimationTime;

    /**
     * True while the list scrolls under a finger; set by makeScrollListener's listener.
     */
    private boolean mPaused;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private int mDownPosition = AbsListView.INVALID_POSITION;
    private View mDownView;
    /**
     * Non-null only between a dismissable DOWN and reset(); MOVE, UP and CANCEL test it to know
     * whether a gesture is tracked.
     */
    private VelocityTracker mVelocityTracker;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        mSlop = vc.getScaledTouchSlop();
        // Scaled up sixteen-fold so only fast flicks count; a platform minimum of 50 px/s would
        // need 800 px/s here.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mAnimationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mListView = listView;
        mCallbacks = callbacks;
    }

    /** No swipes start while the list is being scrolled by touch. */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                mPaused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mPaused) {
                    return false;
                }
                // Raw screen coordinates, because findChildAt converts them using the list's
                // position on screen.
                mDownView = findChildAt((int) event.getRawX(), (int) event.getRawY());
                if (mDownView != null) {
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mDownPosition = mListView.getPositionForView(mDownView);
                    if (mCallbacks.canDismiss(mDownPosition)) {
                        mVelocityTracker = VelocityTracker.obtain();
                        mVelocityTracker.addMovement(event);
                    } else {
                        // With no tracker created, the rest of this gesture is ignored.
                        mDownView = null;
                    }
                }
                // DOWN is never consumed, so the list still scrolls and handles clicks normally.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker == null || mPaused) {
                    return false;
                }
                mVelocityTracker.addMovement(event);
                float deltaX = event.getRawX() - mDownX;
                float deltaY = event.getRawY() - mDownY;
                // With a slop of 16, deltaX 40 and deltaY 15 start a swipe (15 < 20), while deltaY
                // 25 does not.
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    // Keeps parent views from taking over the gesture once it is a swipe.
                    mListView.requestDisallowInterceptTouchEvent(true);
                    // The list stops its own handling of this gesture (scroll, press, long press).
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    mListView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (mSwiping) {
                    // Offset is measured from the down point, so the row jumps by the slop
                    // distance when the swipe starts.
                    mDownView.setTranslationX(deltaX);
                    // Opacity falls from 1 to 0 over half the list width: on a 1000 px list a 250
                    // px drag gives 0.5.
                    mDownView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / mListView.getWidth())));
                    // Consuming the move keeps the list from scrolling during the swipe.
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
                if (mVelocityTracker == null) {
                    return false;
                }
                float upDeltaX = event.getRawX() - mDownX;
                mVelocityTracker.addMovement(event);
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // On a 1000 px list, a release more than 500 px from the down point dismisses.
                if (Math.abs(upDeltaX) > mListView.getWidth() / 2 && mSwiping) {
                    dismiss = true;
                    dismissRight = upDeltaX > 0;
                } else if (mMinFlingVelocity <= Math.abs(velocityX) && Math.abs(velocityX) <= mMaxFlingVelocity
                        && absVelocityY < Math.abs(velocityX) && mSwiping && (velocityX > 0) == (upDeltaX > 0)) {
                    // Fling rule: horizontal speed within the platform range, faster than
                    // vertical, and in the drag's direction, so flinging back toward the start
                    // never dismisses.
                    dismiss = true;
                    dismissRight = velocityX > 0;
                }
                if (dismiss && mDownPosition != AbsListView.INVALID_POSITION) {
                    // Copied into finals because reset() below clears the fields before the
                    // animation ends.
                    final View dismissView = mDownView;
                    final int dismissPosition = mDownPosition;
                    dismissView.animate()
                            .translationX(dismissRight ? mListView.getWidth() : -mListView.getWidth())
                            .alpha(0)
                            .setDuration(mAnimationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Clears the listener and restores position and opacity, so a
                                    // recycled row view looks normal and later animations on it do
                                    // not call onDismiss again.
                                    dismissView.animate().setListener(null);
                                    dismissView.setTranslationX(0);
                                    dismissView.setAlpha(1);
                                    mCallbacks.onDismiss(mListView, new int[]{dismissPosition});
                                }
                            });
                } else if (mSwiping) {
                    // Snap back to the resting position, fully opaque.
                    mDownView.animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
                }
                reset();
                // Only a dismissing UP is consumed.
                return dismiss;

            case MotionEvent.ACTION_CANCEL:
                // Cleans up only when a gesture was being tracked.
                if (mVelocityTracker != null) {
                    if (mSwiping) {
                        mDownView.animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
                    }
                    reset();
                }
                return false;
        }
        return false;
    }

    private void reset() {
        // Safe only because every caller first checks that mVelocityTracker is non-null.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
        mDownX = 0;
        mDownY = 0;
        mDownView = null;
        mDownPosition = AbsListView.INVALID_POSITION;
        mSwiping = false;
    }

    /** The visible row under the screen point (rawX, rawY), or null. */
    private View findChildAt(int rawX, int rawY) {
        Rect rect = new Rect();
        int[] listViewCoords = new int[2];
        // getHitRect is in the list's coordinates, so the screen point is shifted by the list's
        // on-screen origin.
        mListView.getLocationOnScreen(listViewCoords);
        int x = rawX - listViewCoords[0];
        int y = rawY - listViewCoords[1];
        // Only attached, visible children are searched.
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }
}
