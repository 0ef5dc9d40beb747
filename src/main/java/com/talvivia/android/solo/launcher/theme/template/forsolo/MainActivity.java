/*
 * Home screen of a theme package: a pager of three preview images with a dot indicator, plus
 * buttons to share, shuffle and apply. onCreate sets the layout, wires views and listeners, then
 * extracts the share image when ThemeUtils finds none. Applying shows an overlay, starts the theme
 * app if it is not running, and posts two steps on the main-thread handler: the apply call at 500
 * ms and the success screen at 1000 ms. When that screen returns, this activity finishes, and
 * onPause hides the overlay.
 */
package com.talvivia.android.solo.launcher.theme.template.forsolo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.n;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvivia.android.solo.launcher.theme.template.R;
import com.talvivia.android.solo.launcher.theme.template.utils.ThemeUtils;
import com.talvivia.android.solo.launcher.theme.template.view.GetLauncherDialog;
import com.talvivia.android.solo.launcher.theme.template.view.LoadingDialog;
import com.talvivia.android.solo.launcher.theme.template.view.MultiViewPager;
import com.talvivia.android.solo.launcher.theme.template.view.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {

    public static String configUrl = "http://api1.themes.example/v0/theme/configuration?version_code=";

    private LinearLayout menuLayout;
    private MultiViewPager themePager;
    private Button applyButton;
    private LinearLayout applyingLayout;

    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;

    private ImageView shuffleButton;
    private ImageView searchButton;

    private ThemeAdapter pagerAdapter;

    private boolean searchEnabled;
    private boolean shuffleEnabled;
    private boolean themeAppRunning;

    /**
     * Created on the main thread, so posted runnables run there and may touch views and start
     * activities.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        ensureSetup();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the applying overlay once the activity leaves the foreground, so it is not still
        // showing when the user returns.
        if (applyingLayout.getVisibility() == View.VISIBLE) {
            applyingLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        menuLayout = findViewById(R.id.layout_menu);
        themePager = findViewById(R.id.pager);
        applyButton = findViewById(R.id.btn_apply);
        applyingLayout = findViewById(R.id.layout_applying);
        indicator1 = findViewById(R.id.icon_indicator1);
        indicator2 = findViewById(R.id.icon_indicator2);
        indicator3 = findViewById(R.id.icon_indicator3);
        shuffleButton = findViewById(R.id.btn_shuffle);
        searchButton = findViewById(R.id.btn_search);

        pagerAdapter = new ThemeAdapter();
        themePager.setAdapter(pagerAdapter);

        menuLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        ThemeUtils.animateTranslateOut(this, shuffleButton, "shuffle_button");
        ThemeUtils.animateTranslateOut(this, searchButton, "home_search_button");


        themePager.a(new ViewPager.f() {
            // Resets all three dots, then highlights the one for position; a position outside 0 to
            // 2 leaves all three normal.
            public void a(int position) {
                indicator1.setImageResource(R.drawable.icon_indicator_normal);
                indicator2.setImageResource(R.drawable.icon_indicator_normal);
                indicator3.setImageResource(R.drawable.icon_indicator_normal);
                switch (position) {
                    case 0:
                        indicator1.setImageResource(R.drawable.icon_indicator_select);
                        break;
                    case 1:
                        indicator2.setImageResource(R.drawable.icon_indicator_select);
                        break;
                    case 2:
                        indicator3.setImageResource(R.drawable.icon_indicator_select);
                        break;
                }
            }

            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void b(int position) {
            }
        });
    }

    private void ensureSetup() {
        // Extraction runs only when no share image exists yet, so later launches skip it.
        if (!ThemeUtils.hasShareImage(this)) {
            ThemeUtils.extractShareImage(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_menu:
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.show();
                break;
            case R.id.btn_shuffle:
                LoadingDialog shuffleDialog = new LoadingDialog(this, searchEnabled, shuffleEnabled);
                shuffleDialog.show();
                break;
            case R.id.btn_apply:
                // Applies only when the launcher's activity resolves. Otherwise the dialog that
                // gets the launcher is shown instead.
                if (isThemeAppInstalled()) {
                    applyTheme();
                } else {
                    GetLauncherDialog getLauncherDialog = new GetLauncherDialog(this);
                    getLauncherDialog.show();
                }
                break;
        }
    }

    private void applyTheme() {
        applyingLayout.setVisibility(View.VISIBLE);
        // The flag is reset and the running state read before anything is posted, so
        // themeAppRunning holds the state from before this tap.
        ThemeUtils.resetApplyThemeFlag(this);
        themeAppRunning = ThemeUtils.isThemeAppRunning(this);
        if (!themeAppRunning) {
            ThemeUtils.launchThemeApp(this);
        }

        // Both delays count from now on the same handler, so the apply call always runs about 500
        // ms before the success screen opens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThemeUtils.applyTheme(MainActivity.this, getPackageName(), getResources().getString(R.string.app_name));
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, ApplySuccessActivity.class);
                // Started for result so that onActivityResult can close this screen once it
                // returns.
                startActivityForResult(intent, REQ_ApplySuccessActivity);
            }
        }, 1000);
    }

    /**
     * Names the launcher's package and splash class explicitly, so a non-empty result means that
     * exact activity can be started.
     */
    private boolean isThemeAppInstalled() {
        Intent intent = new Intent();
        final PackageManager packageManager = getPackageManager();
        intent.setClassName("panda.launcher.new.threed",
                "com.talvivia.oreo.theme.activity.SplashActivity");
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    private static final int REQ_ApplySuccessActivity = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, including a cancel from the back key, so leaving the success
        // screen also ends this activity.
        if (requestCode == REQ_ApplySuccessActivity) {
            finish();
        }
    }

    /**
     * Supplies one page per preview drawable to themePager; each page is inflated fresh and kept
     * in views while it is attached.
     */
    private class ThemeAdapter extends n {

        private final int[] previewImages = new int[]{
                R.drawable.pre_1,
                R.drawable.pre_2,
                R.drawable.pre_3
        };
        private List<View> views = new ArrayList<>();
        /**
         * Read once when the adapter is built, and every page is sized from it.
         */
        private int screenHeight = getResources().getDisplayMetrics().heightPixels;

        public int a() {
            return previewImages.length;
        }

        /**
         * Detaches the page view and drops it from views; object is the view that the page-making
         * method returned.
         */
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            views.remove(object);
        }

        public Object a(ViewGroup container, final int position) {
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_theme_preview, null);
            ImageView imageView = view.findViewById(R.id.img_preview);
            final FrameLayout layout = view.findViewById(R.id.layout_theme);

            imageView.setImageResource(previewImages[position]);

            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // The card is 75 percent of the screen height with a 9:16 width-to-height ratio; a
            // 1920 px screen gives 1440 by 810.
            params.height = (int) (screenHeight * 0.75);
            params.width = (int) (screenHeight * 0.75 * 0.5625);
            layout.setLayoutParams(params);

            // Opens the full-screen preview at this page; ThemePreviewActivity reads index with 0
            // as the default.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ThemePreviewActivity.class);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });
            views.add(view);
            container.addView(view);
            return view;
        }

        /**
         * Pages are the views themselves, so identity decides the match.
         */
        public boolean a(View view, Object object) {
            return view == object;
        }

        public int a(Object object) {
            return -2;
        }
    }
}
