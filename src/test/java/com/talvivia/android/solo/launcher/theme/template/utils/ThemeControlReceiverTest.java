/*
 * Sends broadcasts to ThemeControlReceiver and checks how they change the apply-theme flag: a
 * launcher start with the flag set applies the theme, clears the flag and kills the process; an
 * inactive-flag broadcast keeps the flag only when it names this package; and removing the
 * launcher package clears it.
 */
package com.talvivia.android.solo.launcher.theme.template.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeControlReceiverTest {
    private static final String INACTIVE = "panda.launcher.new.threed.action.INACTIVE_APPLY_THEME_FLAG";

    private final Application application = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        application.sendBroadcast(intent);
        // Idling delivers the broadcast to the registered receivers on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartWithTheFlagAppliesTheThemeClearsTheFlagAndEndsTheProcess() {
        ThemeUtils.setApplyThemeFlag(application);
        broadcast(new Intent("panda.launcher.new.threed.action.LAUNCHER_START"));

        List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
        // The receiver's apply broadcast is the latest one sent.
        Intent apply = broadcasts.get(broadcasts.size() - 1);
        assertEquals("panda.launcher.new.threed.APPLY_THEME", apply.getAction());
        assertEquals(application.getPackageName(), apply.getStringExtra("EXTRA_PACKAGENAME"));
        assertEquals("", apply.getStringExtra("EXTRA_THEMENAME"));
        assertFalse(ThemeUtils.isApplyThemeFlagSet(application));
        // The receiver ends its own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void inactiveFlagKeepsTheFlagOnlyWhenItNamesThisPackage() {
        ThemeUtils.setApplyThemeFlag(application);
        // Naming this package keeps the flag, naming another package clears it, and a missing
        // extra clears it too.
        broadcast(new Intent(INACTIVE).putExtra("EXTRA_ACTIVE_PACKAGENAME", application.getPackageName()));
        assertTrue(ThemeUtils.isApplyThemeFlagSet(application));

        broadcast(new Intent(INACTIVE).putExtra("EXTRA_ACTIVE_PACKAGENAME", "other.theme"));
        assertFalse(ThemeUtils.isApplyThemeFlagSet(application));

        ThemeUtils.setApplyThemeFlag(application);
        broadcast(new Intent(INACTIVE));
        assertFalse(ThemeUtils.isApplyThemeFlagSet(application));
    }

    @Test
    public void removingTheLauncherClearsTheFlag() {
        // Robolectric's manifest receiver matches actions only, so an intent with data is handed to it.
        List<BroadcastReceiver> receivers = shadowOf(application).getReceiversForIntent(new Intent(INACTIVE));
        // The first receiver for the action is taken, and the checks below call it directly.
        BroadcastReceiver receiver = receivers.get(0);
        assertTrue(receiver instanceof ThemeControlReceiver);

        ThemeUtils.setApplyThemeFlag(application);
        // Removing an unrelated package keeps the flag, and removing the launcher clears it.
        receiver.onReceive(application, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:other.app")));
        assertTrue(ThemeUtils.isApplyThemeFlagSet(application));

        receiver.onReceive(application, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:panda.launcher.new.threed")));
        assertFalse(ThemeUtils.isApplyThemeFlagSet(application));
    }
}
