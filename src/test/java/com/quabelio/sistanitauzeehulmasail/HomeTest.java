/*
 * Robolectric tests for the home screen and the small screens it opens. The @Before hook runs
 * AsyncTask work inline, so the loading task behind each home button finishes within the click or
 * the next looper idle. click is the shared check: a button press must put up a new, showing
 * ProgressDialog with the wait message, the dialog must be gone after idling, and the started
 * intent is returned. Further tests cover the offline path of the network buttons, back handling
 * with and without an open drawer, and the content of the plain screens.
 */
package com.quabelio.sistanitauzeehulmasail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void runLoadingTasksInPlace() {
        // Runnable::run makes each task's background work run at once on the calling thread; its
        // result still arrives through the main looper, which click idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The button's click starts the screen and puts up a new, showing loading dialog. */
    private Intent click(MainActivity activity, int id) {
        // Comparing with the dialog recorded before the click proves the click made a new dialog,
        // and the check is not passing on an older one still recorded.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(id).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(before, loading);
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        assertEquals(activity.getString(R.string.wait),
                shadowOf((AlertDialog) loading).getMessage().toString());
        // Idling delivers the task's finishing step, which must dismiss the dialog and start the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        // getNextStartedActivity consumes the intent it returns, so each call to click sees only
        // its own start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeButtonsStartTheirScreensWithTheLoadingDialog() {
        MainActivity activity = home();
        // The arrays pair by index: the button ids[i] must start the screen screens[i].
        int[] ids = {R.id.main_collection, R.id.main_favorite, R.id.main_search, R.id.main_images,
                R.id.main_language, R.id.main_setting, R.id.main_about, R.id.main_contact, R.id.main_news};
        Class<?>[] screens = {MainList.class, FavoriteActivity.class, Search.class, JadoolActivity.class,
                OtherLanguages.class, Setting.class, AboutActivity.class, ContactUs.class, NewsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), click(activity, ids[i]).getComponent().getClassName());
        }
        // The two question buttons open web pages through ACTION_VIEW intents, not screens, so
        // their action and data are checked instead of a class name.
        Intent ask = click(activity, R.id.main_sawal);
        assertEquals(Intent.ACTION_VIEW, ask.getAction());
        assertEquals(Uri.parse("https://www.sistani.org/urdu/send-question/"), ask.getData());
        Intent answers = click(activity, R.id.main_sawal_jawab);
        assertEquals(Intent.ACTION_VIEW, answers.getAction());
        assertEquals(Uri.parse("https://www.sistani.org/urdu/qa/"), answers.getData());
    }

    @Test
    public void onlineButtonsWithoutNetworkOfferTheWifiSettings() {
        MainActivity activity = home();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network info is marked disconnected, so whichever one the activity's check reads
        // reports no connection.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        for (int id : new int[]{R.id.main_sawal, R.id.main_sawal_jawab, R.id.main_news}) {
            activity.findViewById(id).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The offline answer is a plain alert, not the loading dialog, and nothing may start
            // before the user chooses.
            assertFalse(dialog instanceof ProgressDialog);
            assertEquals(activity.getString(R.string.noInternet), shadowOf(dialog).getMessage().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button must lead to the Wi-Fi settings screen.
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            // reset clears the recorded dialogs, so the next button's alert is the one found as
            // latest.
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void backClosesAnOpenDrawerInsteadOfAsking() {
        MainActivity activity = home();
        // Passing false opens the drawer without animation, so it is open at once.
        activity.drawerLayout.openDrawer(activity.navigationView, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.navigationView));

        activity.onBackPressed();
        // Closing is animated: two seconds of looper time plus computeScroll let the drawer finish
        // sliding, so isDrawerOpen reads false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.drawerLayout.isDrawerOpen(activity.navigationView));
        // The absence of any alert proves back went to the drawer and not to the exit question.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOnClosedDrawerAsksAndViewAdOpensTheDonateScreen() {
        MainActivity activity = home();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.AdText), shadowOf(dialog).getMessage().toString());
        // The exit question cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());

        // The neutral button only closes the question: nothing starts and the activity keeps
        // running.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent donate = shadowOf(activity).getNextStartedActivity();
        assertEquals(AwardAdActivity.class.getName(), donate.getComponent().getClassName());
        // The bit test checks only FLAG_ACTIVITY_CLEAR_TOP, so other flags may be set as well.
        assertTrue((donate.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    private <T extends AppCompatActivity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * The first child of the content frame is the root view inflated from the screen's layout.
     */
    private static View content(AppCompatActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void smallScreensShowTheirContent() {
        ImageView tables = (ImageView) content(open(JadoolActivity.class));
        // getCreatedFromResId ties the shown drawable to the jadool resource.
        assertEquals(R.drawable.jadool, shadowOf(tables.getDrawable()).getCreatedFromResId());

        WebView news = open(NewsActivity.class).findViewById(R.id.news_web);
        assertEquals("https://www.sistani.org/urdu/news/", shadowOf(news).getLastLoadedUrl());

        AboutActivity about = open(AboutActivity.class);
        assertEquals(about.getString(R.string.about_text), ((TextView) content(about)).getText().toString());
        // isShown also needs every parent to be visible, so this checks the text is on screen and
        // not only set.
        assertTrue(content(about).isShown());
        ContactUs contact = open(ContactUs.class);
        assertEquals(contact.getString(R.string.contact_text), ((TextView) content(contact)).getText().toString());
        assertTrue(content(contact).isShown());
    }

    @Test
    public void otherLanguagesOpensTheStoreAndFallsBackToTheWeb() {
        OtherLanguages activity = open(OtherLanguages.class);
        activity.findViewById(R.id.other_btn_english).performClick();
        // Without activity checking, any intent counts as started, so the first click returns the
        // market intent.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.quabelio.islamiclawsistani"), market.getData());

        // No store app: only a browser resolves the https page.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.quabelio.islamiclawsistani");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // that nothing resolves; the market intent has no handler, so the https fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.other_btn_english).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
