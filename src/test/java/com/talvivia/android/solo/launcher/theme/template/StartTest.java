/*
 * Builds the launch intent that the manifest declares, starts that activity through Robolectric,
 * and prints the visible view tree so its layout can be read in the test output. Two checks pin
 * the layout: the pager holds three pages, and the main content sits inside AnimatedTopLayout.
 */
package com.talvivia.android.solo.launcher.theme.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivia.android.solo.launcher.theme.template.forsolo.MainActivity;
import com.talvivia.android.solo.launcher.theme.template.view.AnimatedTopLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from its manifest, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheManifestOnTheMainScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The application class comes from the manifest.
        assertTrue(application instanceof ThemeApplication);
        Intent launch = application.getPackageManager()
                .getLaunchIntentForPackage(application.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // The activity class is loaded by the name the launch intent resolved to, so the test
        // starts what the manifest points at.
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs the posted main-thread work, so views laid out by later messages are in place
        // before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(application.getClass().getSimpleName() + " started " + main.getLocalClassName());
        print(main.findViewById(android.R.id.content), "");
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.pager)).getChildCount());
        assertTrue(main.findViewById(R.id.main_content).getParent() instanceof AnimatedTopLayout);
    }

    private static void print(View view, String indent) {
        // Hidden views and their whole subtrees are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // NO_ID is -1, so views without an id print no name and never reach getResourceEntryName.
        String name = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + name + text
                + " " + view.getWidth() + "x" + view.getHeight() + " at " + view.getLeft() + "," + view.getTop());
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                print(((ViewGroup) view).getChildAt(index), indent + "  ");
            }
        }
    }
}
