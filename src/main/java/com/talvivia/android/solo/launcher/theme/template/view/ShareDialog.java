/*
 * Dialog of share buttons that sends the share image from ThemeUtils.getShareImagePath, or text
 * alone when no image file exists, to a chosen app. The buttons are wired in onCreate: the first
 * always responds, the others only when their app's package is installed. Each click builds an
 * ACTION_SEND intent with a subject and text, aims it at one app's activity, starts it and
 * dismisses the dialog. Failures to start a target are caught and ignored, so a click may only
 * close the dialog.
 */
package com.talvivia.android.solo.launcher.theme.template.view;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talvivia.android.solo.launcher.theme.template.R;
import com.talvivia.android.solo.launcher.theme.template.utils.ThemeUtils;

import java.io.File;
import java.util.Iterator;

public class ShareDialog extends AlertDialog implements View.OnClickListener {
    private LinearLayout facebookButton, wechatButton, lineButton, whatsappButton;
    private Context context;
    /**
     * Fixed at construction; whether the file exists is checked only when a share intent is built.
     */
    private String imagePath;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
        this.imagePath = ThemeUtils.getShareImagePath(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setupShareButtons();
    }

    /**
     * Optional buttons keep the visibility set in the layout unless their package is found, and
     * get a listener only then.
     */
    public void setupShareButtons() {
        facebookButton = findViewById(R.id.facebook_btn);
        wechatButton = findViewById(R.id.wechat_btn);
        lineButton = findViewById(R.id.line_btn);
        whatsappButton = findViewById(R.id.whatsapp_btn);
        facebookButton.setOnClickListener(this);
        if (ThemeUtils.isPackageInstalled(context, "com.tencent.mm")) {
            wechatButton.setOnClickListener(this);
            wechatButton.setVisibility(View.VISIBLE);
        }
        if (ThemeUtils.isPackageInstalled(context, "jp.naver.line.android")) {
            lineButton.setOnClickListener(this);
            lineButton.setVisibility(View.VISIBLE);
        }
        //不需要把whatsapp分享
        if (ThemeUtils.isPackageInstalled(context, "com.whatsapp")) {
            whatsappButton.setOnClickListener(this);
            whatsappButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case shares and then dismisses, so the dialog closes whether or not the share
        // started.
        switch (v.getId()) {
            case R.id.facebook_btn: {
                shareToFacebook(context, imagePath);
                dismiss();
                break;
            }
            case R.id.wechat_btn: {
                shareToWeChatTimeline(context, imagePath);
                dismiss();
                break;
            }
            case R.id.line_btn: {
                shareToLine(context, imagePath);
                dismiss();
                break;
            }
            case R.id.whatsapp_btn: {
                shareToWhatsApp(context, imagePath);
                dismiss();
                break;
            }
        }
    }

    private void shareToFacebook(Context context, String imagePath) {
        // When the app's package is missing, a web page opens in a new task in place of a share.
        if (ThemeUtils.isPackageInstalled(context, "com.facebook.katana")) {
            shareToApp(context, "com.facebook.katana", imagePath);
        } else {
            try {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse("https://www.facebook.com/examplepage"));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context.
                facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(facebookIntent);
            } catch (Exception e) {
            }
        }
    }

    private void shareToLine(Context context, String imagePath) {
        try {
            shareToApp(context, "jp.naver.line.android", imagePath);
        } catch (Exception e) {
        }
    }

    private void shareToWhatsApp(Context context, String imagePath) {
        try {
            shareToApp(context, "com.whatsapp", imagePath);
        } catch (Exception e) {
        }
    }

    private void shareToWeChatTimeline(Context context, String imagePath) {
        try {
            Intent timeline = createShareIntent(context, imagePath);
            // Names the timeline activity directly instead of resolving it, so a missing activity
            // throws and the catch ends the share silently.
            timeline.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            context.startActivity(timeline);
        } catch (Exception e) {
        }
    }

    private void shareToApp(Context context, String packageName, String imagePath) {
        try {
            Intent shareIntent = createShareIntent(context, imagePath);
            ResolveInfo resolveInfo;
            // Lists every activity that accepts this send intent and keeps the first whose package
            // matches; if none matches, resolveInfo ends null, reading activityInfo throws, and
            // the catch ends the share silently.
            Iterator<ResolveInfo> it = context.getPackageManager().queryIntentActivities(shareIntent, 0).iterator();
            while (true) {
                if (!it.hasNext()) {
                    resolveInfo = null;
                    break;
                }
                resolveInfo = it.next();
                if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                    break;
                }
            }
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            // Setting the component sends the intent straight to that activity, with no chooser
            // shown.
            shareIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
            context.startActivity(shareIntent);
        } catch (Exception e) {
        }
    }

    private Intent createShareIntent(Context context, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File filePath = new File(imagePath);
        // An empty path or an absent file falls back to a text share; otherwise the file is
        // attached as a file URI stream with an image type.
        if (TextUtils.isEmpty(imagePath) || !filePath.exists()) {
            intent.setType("text/plain");
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePath));
            intent.setType("image/*");
        }
        // Subject and text are added in both cases, so a text-only share still carries the
        // message.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.solo_theme_share));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.my_theme_is_mine));
        return intent;
    }
}
