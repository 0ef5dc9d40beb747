/*
 * Starts ThemePreviewActivity on page index 2, finds the page scrolled into view, checks that it
 * shows the third preview image, and checks that tapping that image finishes the activity.
 */
package com.talvivia.android.solo.launcher.theme.template.forsolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvivia.android.solo.launcher.theme.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewActivityTest {

    @Test
    public void opensOnTheNamedPageAndClosesWhenItsImageIsTapped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity.class)
                .putExtra("index", 2);
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup pager = activity.findViewById(R.id.preview_pager);
        ImageView shown = null;
        for (int index = 0; index < pager.getChildCount(); index++) {
            View page = pager.getChildAt(index);
            // Pages sit one width apart, so the shown page is the one whose left edge equals the
            // scroll.
            if (page.getLeft() == pager.getScrollX()) {
                shown = (ImageView) page;
            }
        }
        // Index 2 counts from 0, so the third preview image is expected.
        assertEquals(R.drawable.pre_3, shadowOf(shown.getDrawable()).getCreatedFromResId());

        shown.performClick();
        assertTrue(activity.isFinishing());
    }
}
