/*
 * Checks the Setting screen with Robolectric. Picking a font, size, spacing and colour updates the
 * sample text at once. Saving writes to the setting preferences only after the confirm dialog's
 * positive button, and restoring clears them and resets the sample. Each test starts from cleared
 * preferences, so values saved by one test can't reach the next test's activity creation.
 */
package com.quabelio.sistanitauzeehulmasail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private SharedPreferences prefs;

    @Before
    public void clearPrefs() {
        // Mode 0 is MODE_PRIVATE, on the same setting file the screen uses; commit writes
        // synchronously, so the cleared state is in place before any activity reads it.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
        prefs.edit().clear().commit();
    }

    private static String fontPath(Typeface typeface) {
        // Robolectric's shadow records the asset path a Typeface was made from as its family name,
        // which is how the tests tell lateef from khushkhati.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    /**
     * getTextSize reports pixels, so sizes are compared after converting the sp value with the
     * screen's metrics; size 30 is expected as 30 sp in pixels.
     */
    private static float sp(Setting activity, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                activity.getResources().getDisplayMetrics());
    }

    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling runs what the button click posted, so the dialog handlers have finished before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks lateef, size 30, spacing 10 and red, as a user would. */
    private static void choose(Setting activity) {
        activity.findViewById(R.id.setting_rb_lateef).performClick();
        // setProgress is not a user touch, yet the preview and the number labels follow it, as the
        // next test checks.
        activity.fontSizeSeekBar.setProgress(30);
        activity.lineSpacingSeekBar.setProgress(10);
        activity.findViewById(R.id.color_red).performClick();
    }

    @Test
    public void choicesChangeThePreview() {
        Setting activity = Robolectric.buildActivity(Setting.class).setup().get();
        TextView sample = activity.findViewById(R.id.setting_txt_test);

        choose(activity);

        assertEquals("font/lateef.ttf", fontPath(sample.getTypeface()));
        assertEquals(sp(activity, 30), sample.getTextSize(), 0.01f);
        assertEquals("30", ((TextView) activity.findViewById(R.id.seekbar_number)).getText().toString());
        // Spacing is applied as 10 raw extra pixels, unlike size, which is in sp.
        assertEquals(10f, sample.getLineSpacingExtra(), 0.01f);
        assertEquals("10", ((TextView) activity.findViewById(R.id.seekbar_number2)).getText().toString());
        assertEquals(Color.parseColor("#8B0000"), sample.getCurrentTextColor());
    }

    @Test
    public void saveStoresChoicesOnlyOnYesAndHandsThemToText() {
        Setting activity = Robolectric.buildActivity(Setting.class).setup().get();
        choose(activity);

        activity.findViewById(R.id.setting_img_save).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Nothing reaches the preferences until the positive answer.
        assertTrue(prefs.getAll().isEmpty());

        activity.findViewById(R.id.setting_img_save).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        // Size and spacing are stored twice: once as size and space, and once as the seek bar
        // positions my_seekBar and my_seekBar2.
        assertEquals("lateef", prefs.getString("font", null));
        assertEquals(30, prefs.getInt("size", 0));
        assertEquals(10, prefs.getInt("space", 0));
        assertEquals(30, prefs.getInt("my_seekBar", 0));
        assertEquals(10, prefs.getInt("my_seekBar2", 0));
        assertEquals("#8B0000", prefs.getString("color", null));
        // Saving also sets Text's static typeface, textSize and lineSpacing directly.
        assertEquals("font/lateef.ttf", fontPath(Text.typeface));
        assertEquals(30, Text.textSize);
        assertEquals(10, Text.lineSpacing);
    }

    @Test
    public void saveKeepsTheStoredColourWhenNoColourIsTapped() {
        // Seeded before the activity is built, so its creation reads the stored colour.
        prefs.edit().putString("color", "#8B0000").commit();
        Setting activity = Robolectric.buildActivity(Setting.class).setup().get();
        activity.findViewById(R.id.setting_rb_lateef).performClick();

        activity.findViewById(R.id.setting_img_save).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("#8B0000", prefs.getString("color", null));
    }

    @Test
    public void restoreClearsSavedSettingsAndResetsThePreview() {
        prefs.edit().putString("font", "lateef").putInt("size", 30).putInt("space", 10)
                .putInt("my_seekBar", 30).putInt("my_seekBar2", 10).putString("color", "#8B0000").commit();
        Setting activity = Robolectric.buildActivity(Setting.class).setup().get();
        TextView sample = activity.findViewById(R.id.setting_txt_test);
        // Confirms the seeded size 30 was applied on creation, before restoring.
        assertEquals(sp(activity, 30), sample.getTextSize(), 0.01f);

        activity.findViewById(R.id.setting_b_restore).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        // Restore empties the preferences, and the defaults shown are khushkhati, size 22, spacing
        // 2 and black text.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals("font/khushkhati.ttf", fontPath(sample.getTypeface()));
        assertTrue(activity.khushkhatiRadio.isChecked());
        assertEquals(sp(activity, 22), sample.getTextSize(), 0.01f);
        assertEquals("22", ((TextView) activity.findViewById(R.id.seekbar_number)).getText().toString());
        assertEquals(2f, sample.getLineSpacingExtra(), 0.01f);
        assertEquals("2", ((TextView) activity.findViewById(R.id.seekbar_number2)).getText().toString());
        assertEquals(Color.BLACK, sample.getCurrentTextColor());
    }

    @Test
    public void cancelFinishesTheScreen() {
        Setting activity = Robolectric.buildActivity(Setting.class).setup().get();

        activity.findViewById(R.id.setting_img_cancel).performClick();

        // Cancel finishes the screen without any dialog being answered.
        assertTrue(activity.isFinishing());
    }
}
