/*
 * Frame layout that inflates its own content and draws that content scaled by scaleX and scaleY
 * around a fixed point, while other children draw unscaled. The pivot is half the screen width
 * across and two thirds of the animated_top_height dimension down, both read once after inflation.
 * Both scale fields start at 1.0 and the shown code never changes them, so the content draws at
 * normal size.
 */
package com.talvivia.android.solo.launcher.theme.template.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talvivia.android.solo.launcher.theme.template.R;

public class AnimatedTopLayout extends FrameLayout {

    private RelativeLayout contentLayout;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private int screenWidth;
    private int contentHeight;

    public AnimatedTopLayout(Context context) {
        super(context);
    }

    public AnimatedTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adds layout_animated_top under this view; contentLayout must be looked up after this for
        // drawChild to recognise it.
        inflate(getContext(), R.layout.layout_animated_top, this);
        contentLayout = findViewById(R.id.main_content);
        // The cast needs the view to be inflated with an Activity context; any other context
        // throws ClassCastException here.
        screenWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        contentHeight = getResources().getDimensionPixelSize(R.dimen.animated_top_height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = false;
        if (child == contentLayout) {
            canvas.save();
            // Integer division: a 1080-pixel width and a 300-pixel height give a pivot at (540,
            // 200).
            canvas.scale(scaleX, scaleY, screenWidth / 2, contentHeight * 2 / 3);
            result = super.drawChild(canvas, contentLayout, drawingTime);
            canvas.restore();
        } else {
            canvas.save();
            result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
        }
        return result;
    }
}
