/*
 * Static helpers for a theme package. They broadcast apply and inactive-flag requests to the
 * launcher package, keep a boolean apply flag in the private "theme" preferences, check whether
 * the launcher is running or a package is installed, open the launcher or a URL, run a button
 * entrance animation, and copy a bundled share image to external storage. GetLauncherDialog sets
 * the flag before sending the user to the store, and ThemeControlReceiver reads and clears it when
 * the launcher starts. getShareImagePath gives the single path used by hasShareImage,
 * extractShareImage and ShareDialog.
 */
package com.talvivia.android.solo.launcher.theme.template.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.talvivia.android.solo.launcher.theme.template.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ThemeUtils {
    /**
     * Built once when the class loads, from the external storage root; each theme package writes
     * its share image here under its own package name.
     */
    public static final String themeDirectory =
            Environment.getExternalStorageDirectory().getPath() + "/PandaLauncher/theme/";

    /**
     * Sends an implicit broadcast carrying both extras; ThemeControlReceiver passes its own
     * package name and an empty theme name.
     */
    public static void applyTheme(Context context, String packageName, String themeName) {
        Intent intent = new Intent("panda.launcher.new.threed.APPLY_THEME");
        intent.putExtra("EXTRA_PACKAGENAME", packageName);
        intent.putExtra("EXTRA_THEMENAME", themeName);
        context.sendBroadcast(intent);
    }

    /**
     * commit writes synchronously, so the cleared value is stored before ThemeControlReceiver
     * kills its process right after this call.
     */
    public static void resetApplyThemeFlag(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("apply_current_theme", false).commit();
    }

    /**
     * Set after the user is sent to the store, so the next launcher start can apply this theme.
     */
    public static void setApplyThemeFlag(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("apply_current_theme", true).commit();
    }

    public static boolean isApplyThemeFlagSet(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        // Reads false when the key has never been written.
        return sp.getBoolean("apply_current_theme", false);
    }

    /** 检查主题app是否运行 */
    public static boolean isThemeAppRunning(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList =
                activityManager.getRunningAppProcesses();
        // Each running process lists every package it hosts; the first list containing the
        // launcher package returns true, and false follows only after all processes are checked.
        for (ActivityManager.RunningAppProcessInfo info : appProcessList) {
            String[] rpkgList = info.pkgList;
            for (String rpackage : rpkgList) {
                if (rpackage.equals("panda.launcher.new.threed")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 启动主题商店app
     *
     * @return true - 启动成功
     */
    public static boolean launchThemeApp(Context context) {
        boolean success = false;

        try {
            PackageManager pm = context.getPackageManager();
            // With the launcher not installed this intent is null, startActivity throws, and the
            // catch tries an explicit component instead.
            Intent intent = pm.getLaunchIntentForPackage("panda.launcher.new.threed");
            context.startActivity(intent);
            success = true;
        } catch (Throwable e) {
            try {
                // The fallback names the launcher's splash activity directly; any failure here
                // leaves the result false.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName("panda.launcher.new.threed",
                        "com.talvivia.oreo.theme.activity.SplashActivity");
                intent.setComponent(cn);
                context.startActivity(intent);
                success = true;
            } catch (Throwable e1) {
                success = false;
            }
        }

        return success;
    }

    /**
     * Carries this package's name so receivers in other theme packages clear their own apply
     * flags, while this package's receiver keeps its flag.
     */
    public static void sendInactiveApplyFlag(Context context) {
        Intent intent = new Intent("panda.launcher.new.threed.action.INACTIVE_APPLY_THEME_FLAG");
        intent.putExtra("EXTRA_ACTIVE_PACKAGENAME",
                context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * An unparseable or unhandled URL only shows a short toast; other exceptions from
     * startActivity propagate to the caller.
     */
    public static void openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Null or empty names return false without a lookup; GET_UNINSTALLED_PACKAGES also finds
        // packages that were removed but kept their data.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                int flags = PackageManager.GET_UNINSTALLED_PACKAGES;
                context.getPackageManager().getApplicationInfo(packageName, flags);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    /**
     * Slides the view off screen, then brings it back and shakes it repeatedly.
     */
    public static void animateTranslateOut(final Context context, final View view,
            final String btnId) {
        ViewPropertyAnimator animator = view.animate();
        // Cancelling first stops any running property animation so the new translation starts from
        // the current position.
        animator.cancel();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // "shuffle_button" leaves to the right by a full screen width and any other id to the
        // left; on a 1080-pixel-wide screen targetX is 1080 or -1080.
        float targetX =
                "shuffle_button".equals(btnId) ? width : -(width);
        animator.translationX(targetX).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSet = new AnimatorSet();

                // Pivot at the view's centre so the shake rotates around its middle; a 200 by 80
                // view pivots at (100, 40).
                int pivotX = view.getWidth() / 2;
                int pivotY = view.getHeight() / 2;
                view.setPivotX(pivotX);
                view.setPivotY(pivotY);

                ObjectAnimator translateInAnimator =
                        ObjectAnimator.ofFloat(view, "translationX", 0f);
                translateInAnimator.setDuration(1000);
                translateInAnimator.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator shakeAnimator = null;
                if ("shuffle_button".equals(btnId)) {
                    // Each shake swings 25 degrees each way twice over two seconds; the mirrored
                    // order for other ids makes the two buttons start turning in opposite
                    // directions.
                    shakeAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, -25, 25, -25, 25, 0);
                } else {
                    shakeAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 25, -25, 25, -25, 0);
                }
                shakeAnimator.setDuration(2000);
                shakeAnimator.setInterpolator(new LinearInterpolator());

                List<Animator> animatorList = new ArrayList<>();
                animatorList.add(translateInAnimator);
                animatorList.add(shakeAnimator);

                // Twenty clones follow, each after a 1.5-second pause; played in order the whole
                // run is 1 s in, 2 s shake, then 20 × (1.5 + 2) s, about 73 seconds.
                for (int i = 0; i < 20; i++) {
                    ObjectAnimator ai = shakeAnimator.clone();
                    ai.setStartDelay(1500);
                    animatorList.add(ai);
                }

                // playSequentially starts each animator when the one before ends, so each start
                // delay acts as a gap between shakes.
                animatorSet.playSequentially(animatorList);
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        }).start();
    }

    public static String getShareImagePath(Context context) {
        // A package named a.b gives themeDirectory + "a.b_share.jpg".
        return themeDirectory + context.getPackageName() + "_share.jpg";
    }

    //检查分享的图片是否存在
    public static boolean hasShareImage(Context context) {
        File file = new File(getShareImagePath(context));
        return file.exists();
    }

    //创建分享图片文件
    public static void extractShareImage(Context context) {

        // Creates any missing parent folders of themeDirectory before the file itself is made.
        File dir = new File(themeDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        OutputStream out = null;
        InputStream in = null;
        String fileName = getShareImagePath(context);
        File destinationFile = new File(fileName);
        try {
            // An existing file is left as it is, so a whole copy is made once per path; a failed
            // copy is deleted below and made again on the next call.
            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            } else {
                return;
            }

            in = context.getResources().openRawResource(R.drawable.share_img);
            if (in == null) {
                return;
            }
            out = new FileOutputStream(destinationFile);
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.flush();
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the partial file lets the exists check above make the copy again next time.
            destinationFile.delete();
        } finally {
            // Runs on every exit path, including the early returns and the error path, so both
            // streams get closed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
