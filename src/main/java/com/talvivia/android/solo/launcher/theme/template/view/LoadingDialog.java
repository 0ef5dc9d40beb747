/*
 * Full-width dialog showing a LoadingView, placed at the top or bottom of the screen with a
 * matching window animation. When not cancelable it consumes the first back press so the dialog
 * stays up.
 */
package com.talvivia.android.solo.launcher.theme.template.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talvivia.android.solo.launcher.theme.template.R;
import com.talvivia.android.solo.launcher.theme.template.view.loading.LoadingView;

public class LoadingDialog extends Dialog {
    private Context context;
    /**
     * Only onKeyDown reads this; the base Dialog's own cancelable setting is left unchanged.
     */
    private boolean cancelable;
    private LoadingView loadingView;

    public LoadingDialog(Activity activity, boolean top, boolean cancelable) {
        super(activity, R.style.dialog_style);
        this.context = activity;
        WindowManager wm = getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        int width = dm.widthPixels;
        int topHeight = (int) activity.getResources().getDimension(R.dimen.dialog_top_height);
        // Height is half the screen width plus dialog_top_height; a 1080-pixel-wide screen with a
        // 120-pixel top gives 540 + 120 = 660.
        int height = dm.widthPixels / 2 + topHeight;

        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(width, height);

        this.cancelable = cancelable;
        // The inflated content gets these exact pixel sizes as its layout params.
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null),
                params);
        if (top) {
            getWindow().setWindowAnimations(R.style.dialogAnimationTop);
            getWindow().setGravity(Gravity.TOP);
        } else {
            getWindow().setWindowAnimations(R.style.dialogAnimation);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the first back press when not cancelable; repeated key events
        // and other keys go to Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!cancelable) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
