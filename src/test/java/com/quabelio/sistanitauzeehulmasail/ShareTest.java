/*
 * Exercises the navigation drawer, the options menu and the share-image flow, running each check
 * on every screen in SCREENS in turn. Setup clears FileProvider's static root cache and makes
 * Robolectric's paused AsyncTask executor run tasks inline. It also writes one favourite through
 * DatabaseHelper. The dialog helpers find the latest shown dialog, whether framework or androidx
 * AlertDialog, press its buttons and idle the main looper, so handlers and posted work finish
 * before the next assertion. The share-image tests cover three cases: the permission prompts when
 * storage permission is missing, the saved PNG with its MediaStore entry when it is granted, and a
 * save that fails.
 */
package com.quabelio.sistanitauzeehulmasail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import app.data.local.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * MainActivity must stay first: the options-menu test skips index 0, whose menu carries donate
     * rather than search.
     */
    private static final List<Class<? extends AppCompatActivity>> SCREENS = List.of(MainActivity.class,
            MainList.class, FavoriteActivity.class, Search.class, Setting.class, AwardAdActivity.class);

    @Before
    public void markOneFavouriteAndFreshStores() throws ReflectiveOperationException {
        // FileProvider caches its roots statically, from an earlier test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Running AsyncTask work inline makes any task a screen starts finish before execute
        // returns, so the saved image can be listed right after the menu click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The favourite is written and the database closed before any screen is built.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.openDatabase();
        helper.setFavorite("content", "Purity", "Water that is pure", "1");
        helper.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog; framework and androidx AlertDialogs alike. */
    private static Dialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting that it is showing keeps a dismissed earlier dialog from being taken for the
        // current one.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(Dialog dialog, int which) {
        // Dialog has no getButton, so the call is cast to whichever AlertDialog class was shown;
        // any other dialog type fails with ClassCastException.
        Button button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    private static boolean anyDialogShowing() {
        // Every dialog shown since the last ShadowDialog.reset counts, which is why the permission
        // tests reset at the start of each screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return true;
        }
        return false;
    }

    private static String shareText(Activity activity) {
        // Expected share text: shareMessage, the Play Store link for this package, lineBreak2 and
        // hashTag, joined with nothing between them; text and image shares both carry it.
        return activity.getString(R.string.shareMessage) + "https://play.google.com/store/apps/details?id="
                + activity.getPackageName() + activity.getString(R.string.lineBreak2) + activity.getString(R.string.hashTag);
    }

    @Test
    public void drawerItemsStartTheirIntentsOnEveryScreen() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            NavigationView drawer = activity.findViewById(R.id.navigation_view);
            ShadowActivity shadow = shadowOf(activity);
            // ids and targets are parallel: the i-th drawer item must start the i-th activity with
            // FLAG_ACTIVITY_CLEAR_TOP set.
            int[] ids = {R.id.nav_home, R.id.nav_fav, R.id.nav_setting, R.id.nav_donate};
            Class<?>[] targets = {MainActivity.class, FavoriteActivity.class, Setting.class, AwardAdActivity.class};
            for (int i = 0; i < ids.length; i++) {
                assertTrue(drawer.getMenu().performIdentifierAction(ids[i], 0));
                Intent intent = shadow.getNextStartedActivity();
                // Prefixing the message with the screen class names the failing screen.
                assertEquals(screen + "", targets[i].getName(), intent.getComponent().getClassName());
                assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            }

            drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
            assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), shadow.getNextStartedActivity().getData());

            drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
            Intent chooser = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(shareText(activity), send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(activity.getString(R.string.name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void optionsMenuOpensDonateOnHomeAndSearchElsewhere() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menuDonate);
        assertEquals(AwardAdActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        for (Class<? extends AppCompatActivity> screen : SCREENS.subList(1, SCREENS.size())) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(activity).clickMenuItem(R.id.searchImage);
            assertEquals(Search.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void shareImageWithoutPermissionAsksAndAsksAgainOnEveryScreen() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            ShadowDialog.reset();
            ShadowActivity shadow = shadowOf(activity);

            // First round: the positive answer to the explanation dialog requests
            // WRITE_EXTERNAL_STORAGE with request code 100 and leaves no dialog up.
            shadow.clickMenuItem(R.id.shareImage);
            Dialog ask = showing();
            assertEquals(activity.getString(R.string.permissionText), message(ask));
            press(ask, DialogInterface.BUTTON_POSITIVE);
            assertArrayEquals(storage, shadow.getLastRequestedPermission().requestedPermissions);
            assertEquals(100, shadow.getLastRequestedPermission().requestCode);
            assertFalse(screen + "", anyDialogShowing());

            // Second round: declining opens a follow-up dialog with permissionText2, and its
            // positive button closes it.
            shadow.clickMenuItem(R.id.shareImage);
            press(showing(), DialogInterface.BUTTON_NEGATIVE);
            Dialog again = showing();
            assertEquals(activity.getString(R.string.permissionText2), message(again));
            press(again, DialogInterface.BUTTON_POSITIVE);
            assertFalse(screen + "", anyDialogShowing());

            // Third round: on the follow-up dialog the negative button is the one that asks again,
            // recording a new request for the same permission and code.
            shadow.clickMenuItem(R.id.shareImage);
            press(showing(), DialogInterface.BUTTON_NEGATIVE);
            ShadowActivity.PermissionsRequest allowed = shadow.getLastRequestedPermission();
            press(showing(), DialogInterface.BUTTON_NEGATIVE);
            assertNotSame(allowed, shadow.getLastRequestedPermission());
            assertArrayEquals(storage, shadow.getLastRequestedPermission().requestedPermissions);
            assertEquals(100, shadow.getLastRequestedPermission().requestCode);
            assertFalse(screen + "", anyDialogShowing());
        }
    }

    @Test
    public void shareImageSavesTheScreenAndSharesItThroughTheProvider() {
        // Granting up front sends the share straight to saving, with no permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "Sistani");
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            File[] old = folder.listFiles();
            // Old files are deleted so exactly one file is present after the save; listFiles gives
            // null while the folder does not exist.
            for (int i = 0; old != null && i < old.length; i++) old[i].delete();

            shadowOf(activity).clickMenuItem(R.id.shareImage);
            String[] saved = folder.list();
            assertEquals(screen + "", 1, saved.length);
            // File names follow SISTANI_, eight digits, an underscore, six digits and .png, e.g.
            // SISTANI_12345678_123456.png.
            assertTrue(saved[0], saved[0].matches("SISTANI_\\d{8}_\\d{6}\\.png"));
            assertTrue(new File(folder, saved[0]).length() > 0);
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getApplicationContext().getContentResolver()).getInsertStatements();
            // The image is also registered with MediaStore: the latest insert must carry the
            // file's absolute path as DATA and image/png as MIME type.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
            ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
            assertEquals(new File(folder, saved[0]).getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals("image/png", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
            assertEquals(activity.getString(R.string.imageSave), ShadowToast.getTextOfLatestToast());

            // After a successful save, a dialog with sharePermission offers to share (positive) or
            // to view (neutral).
            Dialog dialog = showing();
            assertEquals(activity.getString(R.string.sharePermission), message(dialog));
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            // The read-URI grant lets the receiving app open the provider URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals(shareText(activity), send.getStringExtra(Intent.EXTRA_TEXT));
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The file is reached through the sistani path of the app's provider authority
            // followed by its name, so the provider's paths must map sistani to this folder.
            assertEquals(Uri.parse("content://com.quabelio.sistanitauzeehulmasail.provider/sistani/" + saved[0]), stream);

            // Clearing again before the second save makes folder.list()[0] the new file.
            for (File file : folder.listFiles()) file.delete();
            shadowOf(activity).clickMenuItem(R.id.shareImage);
            // Neutral opens the image itself with ACTION_VIEW as image/png, through the same
            // provider URI form.
            press(showing(), DialogInterface.BUTTON_NEUTRAL);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("image/png", view.getType());
            assertEquals(Uri.parse("content://com.quabelio.sistanitauzeehulmasail.provider/sistani/" + folder.list()[0]), view.getData());
        }
    }

    @Test
    public void shareImageOffersNothingWhenTheScreenCannotBeSaved() throws java.io.IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "Sistani");
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        // delete removes a folder only once it is empty, hence the loop above.
        folder.delete();
        folder.getParentFile().mkdirs();
        // A plain file where the folder belongs: the folder can't be made nor the image written.
        assertTrue(folder.createNewFile());
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            ShadowDialog.reset();

            shadowOf(activity).clickMenuItem(R.id.shareImage);

            // A failed save raises neither the share dialog nor any other dialog.
            assertFalse(screen + "", anyDialogShowing());
        }
        folder.delete();
    }
}
