/*
 * Bottom-anchored dialog with one button that sends the user to the launcher's store page. The
 * click tells other theme packages to clear their apply flags, opens the store, sets this
 * package's flag so ThemeControlReceiver applies the theme at the next launcher start, and then
 * dismisses.
 */
package com.talvivia.android.solo.launcher.theme.template.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivia.android.solo.launcher.theme.template.R;
import com.talvivia.android.solo.launcher.theme.template.utils.ThemeUtils;

public class GetLauncherDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public GetLauncherDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        setContentView(R.layout.dialog_share_theme2);
        getWindow().setWindowAnimations(R.style.shareDialogAnimation);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btnFree = findViewById(R.id.btnFree);
        btnFree.setOnClickListener(this);
    }

    private void openLauncherStore() {
        // Sent before this package's own flag is set; this package's receiver ignores it because
        // it carries this package's name.
        ThemeUtils.sendInactiveApplyFlag(context);
        ThemeUtils.openUrl(context, "https://play.google.com/store/apps/details?id=panda.launcher.new.threed");

        //记录跳转
        ThemeUtils.setApplyThemeFlag(context);
    }

    @Override
    public void onClick(View v) {
        openLauncherStore();
        dismiss();
    }
}
