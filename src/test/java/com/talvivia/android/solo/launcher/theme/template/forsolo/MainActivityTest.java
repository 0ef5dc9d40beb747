/*
 * Drives MainActivity through Robolectric: swiping the pager and its page indicator, opening
 * previews, copying the share image on first start, the share dialog with and without WeChat, the
 * loading dialog, and applying the theme with and without the launcher installed. start builds and
 * idles the activity, and swipe feeds the pager a full touch gesture and lets its settle animation
 * finish. The apply test steps the main looper in 500 ms slices to see the broadcast come before
 * the success screen.
 */
package com.talvivia.android.solo.launcher.theme.template.forsolo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.n;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvivia.android.solo.launcher.theme.template.R;
import com.talvivia.android.solo.launcher.theme.template.utils.ThemeUtils;
import com.talvivia.android.solo.launcher.theme.template.view.GetLauncherDialog;
import com.talvivia.android.solo.launcher.theme.template.view.LoadingDialog;
import com.talvivia.android.solo.launcher.theme.template.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String LAUNCHER = "panda.launcher.new.threed";

    private final Application application = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        // setup runs the activity through create, start and resume, and idling runs whatever it
        // posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int shownResource(ImageView view) {
        // Reads back which drawable resource the image view was given.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Drags from one x to another; the first 50 px start the drag. */
    private static void swipe(View pager, float from, float to) {
        // The second move is 50 px from the first, past the slop with no vertical travel, which
        // starts the drag; the pages then move only from there to `to`, e.g. 250 to 50 starts at
        // 200 and scrolls 150 px.
        float start = from + Math.signum(to - from) * 50;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, start, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 200, 0));
        // One second of looper time lets the settle animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipingMovesTheIndicatorAndTappingOpensThatPreview() {
        MainActivity activity = start();
        ViewGroup pager = activity.findViewById(R.id.pager);
        // The 150 px moved after the slop is past a third of a page, so the pager settles on the
        // second page.
        swipe(pager, 250, 50);

        assertEquals(pager.getWidth(), pager.getScrollX());
        assertEquals(R.drawable.icon_indicator_normal, shownResource(activity.findViewById(R.id.icon_indicator1)));
        assertEquals(R.drawable.icon_indicator_select, shownResource(activity.findViewById(R.id.icon_indicator2)));

        // Child 1 is the second page, so its preview image opens index 1.
        pager.getChildAt(1).findViewById(R.id.img_preview).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("index", -1));
    }

    @Test
    public void aShortDragOrOneBeforeTheFirstPageStaysOnThatPage() {
        MainActivity activity = start();
        ViewGroup pager = activity.findViewById(R.id.pager);
        // Only 80 px move after the slop, under a third of a page, so the pager springs back to 0.
        swipe(pager, 250, 120);
        assertEquals(0, pager.getScrollX());
        // Dragging right from the first page would scroll below 0; the scroll is held at 0 and the
        // page stays selected.
        swipe(pager, 50, 250);
        assertEquals(0, pager.getScrollX());
        assertEquals(R.drawable.icon_indicator_select, shownResource(activity.findViewById(R.id.icon_indicator1)));
    }

    @Test
    public void aRebuiltPageIsTheOneRemovedWhenItIsDestroyedAgain() {
        ViewGroup pager = start().findViewById(R.id.pager);
        // Reads ViewPager's private adapter field by reflection.
        n adapter = ReflectionHelpers.getField(pager, "adapter");
        // Destroying page 0 drops the pager to 2 children, rebuilding adds one back, and
        // destroying the rebuilt page removes exactly that view.
        adapter.a(pager, 0, pager.getChildAt(0));
        Object rebuilt = adapter.a(pager, 0);
        adapter.a(pager, 0, rebuilt);
        assertEquals(2, pager.getChildCount());
        assertEquals(-1, pager.indexOfChild((View) rebuilt));
    }

    @Test
    public void firstStartCopiesTheShareImageAndALaterStartKeepsIt() throws Exception {
        // The first start copies the raw share_img bytes to the share image path.
        start();
        File image = new File(ThemeUtils.getShareImagePath(application));
        try (InputStream in = application.getResources().openRawResource(R.drawable.share_img)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(image.toPath()));
        }

        // Overwriting with one byte shows that a later start finds the file and leaves it
        // unchanged.
        Files.write(image.toPath(), new byte[]{1});
        start();
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(image.toPath()));
    }

    @Test
    public void shareOpensTheFacebookPageWithoutItsApp() {
        MainActivity activity = start();
        activity.findViewById(R.id.layout_menu).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // Without the WeChat package installed its button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.wechat_btn).getVisibility());

        dialog.findViewById(R.id.facebook_btn).performClick();
        // Facebook is opened as a web link, and the dialog closes after the tap.
        assertEquals(Uri.parse("https://www.facebook.com/examplepage"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weChatShowsOnceInstalledAndSharesTheImageOnlyWhileItExists() {
        // Registering the package makes WeChat look installed, so its button shows.
        shadowOf(application.getPackageManager()).addPackage("com.tencent.mm");
        MainActivity activity = start();
        Intent share = shareToWeChat(activity);
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"), share.getComponent());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File(ThemeUtils.getShareImagePath(application))),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        // With the image gone, the share falls back to plain text with no stream.
        new File(ThemeUtils.getShareImagePath(application)).delete();
        share = shareToWeChat(activity);
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(application.getString(R.string.my_theme_is_mine), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens the share dialog from the menu each time, because the previous tap may have closed it.
     */
    private Intent shareToWeChat(Activity activity) {
        activity.findViewById(R.id.layout_menu).performClick();
        View weChat = ShadowDialog.getLatestDialog().findViewById(R.id.wechat_btn);
        assertEquals(View.VISIBLE, weChat.getVisibility());
        weChat.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shuffleShowsTheLoadingDialogThatTheBackKeyLeavesOpen() {
        MainActivity activity = start();
        activity.findViewById(R.id.btn_shuffle).performClick();
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loading_view).getVisibility());

        // A full back press, down then up, leaves the loading dialog showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void applyWithTheLauncherSendsTheThemeThenOpensTheSuccessScreen() {
        // Registering the launcher's splash activity makes the launcher look installed.
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(LAUNCHER, "com.talvivia.oreo.theme.activity.SplashActivity"));
        // The flag is set first so the test can see apply clear it.
        ThemeUtils.setApplyThemeFlag(application);
        MainActivity activity = start();
        activity.findViewById(R.id.btn_apply).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_applying).getVisibility());
        assertFalse(ThemeUtils.isApplyThemeFlagSet(application));
        assertEquals(LAUNCHER, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // After 500 ms the apply broadcast carries this package and the app name, and no further
        // activity has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
        Intent apply = broadcasts.get(broadcasts.size() - 1);
        assertEquals("panda.launcher.new.threed.APPLY_THEME", apply.getAction());
        assertEquals(application.getPackageName(), apply.getStringExtra("EXTRA_PACKAGENAME"));
        assertEquals(application.getString(R.string.app_name), apply.getStringExtra("EXTRA_THEMENAME"));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // After another 500 ms the success screen starts for a result, and a cancelled result
        // finishes the main activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent success = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ApplySuccessActivity.class.getName(), success.getComponent().getClassName());
        shadowOf(activity).receiveResult(success, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyWithoutTheLauncherOffersItAndSetsTheFlag() {
        // Without the launcher, apply offers it in a dialog and the applying overlay stays hidden.
        MainActivity activity = start();
        activity.findViewById(R.id.btn_apply).performClick();
        GetLauncherDialog dialog = (GetLauncherDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_applying).getVisibility());

        // The free button broadcasts the inactive-flag action naming this package, opens the
        // launcher's Play Store page, sets the flag and closes the dialog.
        dialog.findViewById(R.id.btnFree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent inactive = shadowOf(application).getBroadcastIntents().get(0);
        assertEquals("panda.launcher.new.threed.action.INACTIVE_APPLY_THEME_FLAG", inactive.getAction());
        assertEquals(application.getPackageName(), inactive.getStringExtra("EXTRA_ACTIVE_PACKAGENAME"));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + LAUNCHER),
                shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(ThemeUtils.isApplyThemeFlagSet(application));
        assertFalse(dialog.isShowing());
    }
}
