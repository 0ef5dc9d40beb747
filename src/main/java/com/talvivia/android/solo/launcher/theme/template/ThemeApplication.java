/*
 * Starts Tencent Bugly crash reporting with the application context when the process's Application
 * is created, before any activity runs.
 */
package com.talvivia.android.solo.launcher.theme.template;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class ThemeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
