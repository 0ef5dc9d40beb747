/*
 * The ViewGroup form of page creation forwards to the View form, so a subclass must override one
 * of the two or creation throws.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * The pager's adapter: it makes the page object for each position.
 */
public abstract class n {
    public abstract int a();

    public Object a(ViewGroup container, int position) {
        return a((View) container, position);
    }

    public Object a(View container, int position) {
        throw new UnsupportedOperationException("a(ViewGroup, int) or a(View, int) must be overridden");
    }

    public abstract void a(ViewGroup container, int position, Object object);

    /**
     * ViewPager.onLayout calls this to find which child belongs to each page object.
     */
    public abstract boolean a(View view, Object object);
}
