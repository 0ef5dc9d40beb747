/*
 * Confirmation screen that MainActivity opens after applying a theme. It shows a title-less layout
 * and sends the market button to the store page of the launcher package. When ThemeUtils reports
 * the theme app running, the Home key relaunches it, and default key handling runs afterwards in
 * every case.
 */
package com.talvivia.android.solo.launcher.theme.template.forsolo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.a.h;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.talvivia.android.solo.launcher.theme.template.R;
import com.talvivia.android.solo.launcher.theme.template.utils.ThemeUtils;

public class ApplySuccessActivity extends h implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_applysuccess);
        setupMarketButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME && ThemeUtils.isThemeAppRunning(this)) {
            ThemeUtils.launchThemeApp(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupMarketButton() {
        View view = findViewById(R.id.market);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.market:
                try {
                    Uri uri = Uri.parse("market://details?id=panda.launcher.new.threed");
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.market_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
