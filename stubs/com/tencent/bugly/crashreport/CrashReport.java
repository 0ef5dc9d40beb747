// Stand-in for Bugly's crash reporting, whose only work is sending crash reports to Tencent's
// servers, which nothing here may contact. It keeps ThemeApplication's start call and does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /**
     * The empty body here installs no crash handler and sends nothing, unlike Bugly, which starts
     * crash reporting for the given app ID.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
