/*
 * Full-screen gallery of the same three preview drawables that MainActivity shows, opened at the
 * page from the index extra, or 0 when it is absent. Each page is an inflated image that finishes
 * the activity when tapped, so any tap returns to the caller.
 */
package com.talvivia.android.solo.launcher.theme.template.forsolo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.n;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvivia.android.solo.launcher.theme.template.R;

public class ThemePreviewActivity extends Activity {

    private ViewPager pager;
    private PreviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set on the window before the layout, so the status bar stays
        // hidden for the whole gallery.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);

        pager = findViewById(R.id.preview_pager);
        adapter = new PreviewAdapter();
        pager.setAdapter(adapter);
        // MainActivity passes the position of the tapped card, which is 0 to 2.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));

    }

    private class PreviewAdapter extends n {

        private final int[] previewImages = new int[]{
                R.drawable.pre_1,
                R.drawable.pre_2,
                R.drawable.pre_3
        };

        public int a() {
            return previewImages.length;
        }

        /**
         * Builds the page for position and adds it to container, cast to ViewPager, so any other
         * container type throws ClassCastException. The returned view is what a(View, Object)
         * compares by identity and what the removal method detaches.
         */
        public Object a(View container, int position) {
            View previewView = LayoutInflater.from(ThemePreviewActivity.this).inflate(R.layout.item_preview, null);
            ImageView imageView = previewView.findViewById(R.id.img_theme_preview);
            imageView.setImageResource(previewImages[position]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ViewPager vp = (ViewPager) container;
            vp.addView(previewView);
            return previewView;
        }

        public boolean a(View view, Object object) {
            return view == object;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Detaches the page view; object is the view returned when the page was built.
            container.removeView((View) object);
        }
    }
}
