/*
 * A ViewPager subclass that adds nothing, so it behaves exactly like its parent.
 */
package com.talvivia.android.solo.launcher.theme.template.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MultiViewPager extends ViewPager {

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
