/*
 * Tests of ApplySuccessActivity: the market button opens the launcher's store page or toasts when
 * nothing handles it, and the HOME key brings the running launcher forward.
 */
package com.talvivia.android.solo.launcher.theme.template.forsolo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;

import com.talvivia.android.solo.launcher.theme.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApplySuccessActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void marketButtonOpensTheLaunchersStorePage() {
        ApplySuccessActivity activity = Robolectric.buildActivity(ApplySuccessActivity.class).setup().get();
        activity.findViewById(R.id.market).performClick();
        // Without checkActivities Robolectric records the started intent without resolving it, so
        // the market link can be read back.
        assertEquals(Uri.parse("market://details?id=panda.launcher.new.threed"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void marketButtonToastsWhereNothingHandlesIt() {
        // With this set, starting an intent that nothing resolves fails, which makes the activity
        // show its not-found toast.
        shadowOf(application).checkActivities(true);
        ApplySuccessActivity activity = Robolectric.buildActivity(ApplySuccessActivity.class).setup().get();
        activity.findViewById(R.id.market).performClick();
        assertEquals(application.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeBringsTheRunningLauncherForward() {
        // A fake running process whose package list holds the launcher, so the activity finds it
        // running.
        ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo();
        launcher.pkgList = new String[]{"panda.launcher.new.threed"};
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(launcher));
        ApplySuccessActivity activity = Robolectric.buildActivity(ApplySuccessActivity.class).setup().get();

        // The HOME key is sent straight to the activity, which answers by starting the launcher.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertEquals("panda.launcher.new.threed",
                shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
