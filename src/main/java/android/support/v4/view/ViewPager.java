/*
 * Pages are made once in setAdapter, placed one width apart in onLayout, and shown by scrolling
 * the pager to a page's left edge. Events from both onInterceptTouchEvent and onTouchEvent go
 * through trackTouch, which turns a horizontal move past the slop into the dragging state. drag
 * then scrolls with the finger, and release picks a target page and animates scrollX to it, going
 * idle when the animation ends. The listener hears page changes from select, state changes from
 * setScrollState and offsets from onScrollChanged, while overscroll at either end feeds the two
 * edge glows that draw paints.
 */
package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.d.i;
import android.support.v4.e.a;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its adapter's pages side by side, one pager width each. A drag moves them with the finger,
 * and on release they settle on a page.
 */
public class ViewPager extends ViewGroup {
    /**
     * These values are what the listener's b receives on each state change.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;

    /** Page objects by position. */
    private final i<Object> pages = new i<>();
    private final a leftEdge;
    private final a rightEdge;
    /**
     * Platform touch slop in pixels; a drag starts only when the horizontal travel exceeds it.
     */
    private final int touchSlop;
    private n adapter;
    private f listener;
    /**
     * The running settle animation, if any; a new drag cancels it so the finger takes over
     * mid-settle.
     */
    private ObjectAnimator settler;
    /**
     * Only select assigns it, so every change reaches the listener exactly once.
     */
    private int currentItem;
    private int scrollState;
    /**
     * downX and downY are where the gesture began and decide whether it is a horizontal drag;
     * lastX is the previous x, turned into a scroll delta on each move.
     */
    private float downX;
    private float downY;
    private float lastX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the platform may skip draw for a ViewGroup, and the edge glows would never
        // be painted.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        leftEdge = new a(context);
        rightEdge = new a(context);
    }

    public void setAdapter(n adapter) {
        this.adapter = adapter;
        // Every position's page is made at once, with this pager as the container; a count of 0
        // leaves pages empty.
        for (int position = 0; position < adapter.a(); position++) {
            pages.b(position, adapter.a(this, position));
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        // Clamps to 0 .. count - 1, e.g. 7 with 3 pages selects 2; with no pages the min gives -1
        // and the max lifts it back to 0.
        select(Math.max(0, Math.min(item, adapter.a() - 1)));
        // Jumps without animation; before the first layout the width is 0, so this scrolls to 0
        // and onLayout later scrolls to currentItem * width while idle.
        scrollTo(currentItem * getWidth(), 0);
    }

    public void a(f listener) {
        this.listener = listener;
    }

    private void select(int item) {
        if (item != currentItem) {
            currentItem = item;
            if (listener != null) {
                listener.a(item);
            }
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (listener != null) {
                listener.b(state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent's specs allow, and every child is forced to exactly that
        // size, so each page fills the pager.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        // The adapter tells which child is the page of each position.
        for (int index = 0; index < pages.b(); index++) {
            // Position p spans p * width to (p + 1) * width, e.g. position 2 in a 400 px pager
            // sits at 800..1200, and scrolling to 800 shows it.
            int pageLeft = pages.d(index) * width;
            for (int child = 0; child < getChildCount(); child++) {
                View view = getChildAt(child);
                // Every child is tested against every page; a child the adapter matches to no page
                // is not laid out here.
                if (adapter.a(view, pages.e(index))) {
                    view.layout(pageLeft, 0, pageLeft + width, bottom - top);
                }
            }
        }
        // While dragging or settling the scroll belongs to the finger or the animation, so only an
        // idle layout snaps back to the current page, for example after a size change.
        if (scrollState == STATE_IDLE) {
            scrollTo(currentItem * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackTouch(event);
        // Takes the gesture from the children only once trackTouch has made it a drag, so taps
        // still reach the pages.
        return scrollState == STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackTouch(event);
        // Claims every event that arrives so the rest of the gesture, up to ACTION_UP, keeps
        // coming here.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // E.g. 60 px across and 10 down starts a drag when the slop is below 60, while 60
                // across and 80 down never does, leaving vertical gestures to others.
                float distance = Math.abs(event.getX() - downX);
                if (scrollState == STATE_DRAGGING) {
                    drag(event.getX());
                } else if (distance > touchSlop && distance > Math.abs(event.getY() - downY)) {
                    if (settler != null) {
                        // Cancelling also runs onAnimationEnd, which sets the state idle, so it
                        // must come before the dragging state is set below.
                        settler.cancel();
                    }
                    // Resetting lastX means the slop distance itself is not scrolled; the pages
                    // move only from this point on.
                    lastX = event.getX();
                    setScrollState(STATE_DRAGGING);
                    // Keeps ancestors from taking the gesture once this pager owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel that never became a drag leaves the state and the scroll alone.
                if (scrollState == STATE_DRAGGING) {
                    release();
                }
                break;
        }
    }

    private void drag(float x) {
        int width = getWidth();
        // Moving the finger left raises the scroll, e.g. scrollX 0, lastX 250 and x 200 give 50.
        float scroll = getScrollX() + lastX - x;
        // The last page's left edge, e.g. 800 for 3 pages of 400 px.
        float lastPage = (adapter.a() - 1) * width;
        lastX = x;
        // Past the first or the last page the edge glow is pulled instead of the pages.
        if (scroll < 0) {
            // The overshoot is passed as a fraction of a page, e.g. -100 in a 400 px pager gives
            // 0.25, and the scroll is held at the end.
            leftEdge.a(-scroll / width);
            scroll = 0;
        } else if (scroll > lastPage) {
            rightEdge.a((scroll - lastPage) / width);
            scroll = lastPage;
        }
        scrollTo((int) scroll, 0);
        invalidate();
    }

    private void release() {
        leftEdge.c();
        rightEdge.c();
        int width = getWidth();
        // Signed distance from the current page's left edge, positive when dragged towards later
        // pages.
        int moved = getScrollX() - currentItem * width;
        // A drag of more than a third of a page settles on the neighbour it went towards.
        int target = currentItem;
        // E.g. width 400 gives a threshold of 133: moved 150 goes one page on, moved 130 springs
        // back. Because drag clamps the scroll to 0..lastPage, the target never leaves the page
        // range, and one release moves at most one page.
        if (Math.abs(moved) > width / 3) {
            target += moved > 0 ? 1 : -1;
        }
        // Selecting before the animation means the listener hears the new page at release, not
        // when it settles.
        select(target);
        setScrollState(STATE_SETTLING);
        // Animates the scrollX property from where the finger left it to the target's left edge;
        // each frame scrolls, so onScrollChanged reports the offsets along the way.
        settler = ObjectAnimator.ofInt(this, "scrollX", target * width);
        settler.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached when a new drag cancels the settle, which is why trackTouch cancels
                // before setting the dragging state.
                setScrollState(STATE_IDLE);
            }
        });
        settler.start();
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        int width = getWidth();
        // The width check avoids dividing by zero before the first layout.
        if (listener != null && width > 0) {
            // E.g. width 400 and left 500 report page 1, offset 0.25 and 100 pixels.
            listener.a(left / width, (float) (left % width) / width, left % width);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        boolean glowing = false;
        // Each glow is drawn turned onto the outer edge of the first or the last page.
        if (!leftEdge.a()) {
            int saved = canvas.save();
            canvas.rotate(270);
            canvas.translate(-height, 0);
            leftEdge.a(height, width);
            glowing = leftEdge.a(canvas);
            canvas.restoreToCount(saved);
        }
        if (!rightEdge.a()) {
            int saved = canvas.save();
            canvas.rotate(90);
            // After the 90 rotation this shift puts the glow at x = count * width, the right edge
            // of the last page in scrolled content.
            canvas.translate(0, -adapter.a() * width);
            rightEdge.a(height, width);
            glowing |= rightEdge.a(canvas);
            canvas.restoreToCount(saved);
        }
        if (glowing) {
            // Asks for another frame while either glow's draw call returned true.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Told when a page is selected, while the pages scroll, and when the scroll state changes.
     */
    public interface f {
        void a(int position);

        /**
         * Called from onScrollChanged with the page index, the fraction of a page and the pixels
         * past that page's left edge.
         */
        void a(int position, float offset, int offsetPixels);

        /**
         * Receives STATE_IDLE, STATE_DRAGGING or STATE_SETTLING, and only when the state changes.
         */
        void b(int state);
    }
}
