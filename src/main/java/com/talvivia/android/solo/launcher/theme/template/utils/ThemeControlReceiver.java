/*
 * Reacts to broadcasts from the launcher package and to package removals by driving the
 * apply-theme flag kept in ThemeUtils preferences. A launcher start consumes a set flag by
 * broadcasting an apply request. An inactive-flag broadcast naming another package, or the
 * launcher package's removal, clears the flag.
 */
package com.talvivia.android.solo.launcher.theme.template.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ThemeControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // When the launcher starts and this package's apply flag is set, this package's theme is
        // applied with an empty theme name, the flag is cleared, and then this process ends.
        if (action.equals("panda.launcher.new.threed.action.LAUNCHER_START")) {
            boolean hasApplyFlag = ThemeUtils.isApplyThemeFlagSet(context);
            if (hasApplyFlag) {
                ThemeUtils.applyTheme(context, context.getPackageName(), "");

                ThemeUtils.resetApplyThemeFlag(context);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        } else if (action.equals("panda.launcher.new.threed.action.INACTIVE_APPLY_THEME_FLAG")) {
            String packageName = intent
                    .getStringExtra("EXTRA_ACTIVE_PACKAGENAME");
            // A missing extra counts as another package, so the flag is cleared unless the sender
            // named this very package.
            if (packageName == null || !packageName.equals(context.getPackageName())) {
                ThemeUtils.resetApplyThemeFlag(context);
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String dataString = intent.getDataString();
            // The data string has the form "package:<name>", so this substring test matches the
            // launcher package and any package whose name contains it; clearing the flag stops a
            // later launcher start from applying the theme.
            if (!TextUtils.isEmpty(dataString) && dataString.contains("panda.launcher.new.threed")) {
                ThemeUtils.resetApplyThemeFlag(context);
            }
        }
    }
}
