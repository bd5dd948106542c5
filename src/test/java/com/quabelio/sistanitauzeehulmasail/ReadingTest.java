/*
 * Robolectric tests for the reading path: the chapter list, a season's entry list, the entry text
 * and favourites, all read from the bundled database copied on first use. intent builds a start
 * intent from key and value pairs, rows reads each row's text as the adapter draws it, and click
 * idles the looper, taps a row and returns the started intent. The tests rely on the asset's
 * sample rows, such as the Prayer season holding three entries in Id order.
 */
package com.quabelio.sistanitauzeehulmasail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    private static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // extras must have an even length, with each key at i and its value at i + 1.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** The text of each row as the list's adapter draws it, found by the row's text view id. */
    private static String[] rows(ListView list, int textId) {
        ListAdapter adapter = list.getAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Passing null as convertView makes the adapter inflate a fresh row each time.
            rows[i] = ((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString();
        }
        return rows;
    }

    /** Clicks row position of the screen's list and returns the activity this started. */
    private static Intent click(Activity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chaptersListSeasonsInIdOrderAndOpenTheClickedSeason() {
        MainList activity = Robolectric.buildActivity(MainList.class).setup().get();

        assertArrayEquals(new String[]{"Purity", "Prayer", "Fasting"},
                rows(activity.findViewById(android.R.id.list), R.id.row_season_txt_name));
        // Position 1 is the second row, Prayer, which must reach Story as extra sea.
        Intent started = click(activity, 1);
        assertEquals(Story.class.getName(), started.getComponent().getClassName());
        assertEquals("Prayer", started.getStringExtra("sea"));
    }

    @Test
    public void storyListsTheSeasonsNamesInIdOrderAndOpensTheClickedText() {
        Story activity = Robolectric.buildActivity(Story.class, intent(Story.class, "sea", "Prayer")).setup().get();

        assertArrayEquals(new String[]{"Times of prayer", "Facing the qibla", "Prayer of a traveller"},
                rows(activity.findViewById(android.R.id.list), R.id.row_season_txt_name));
        Intent started = click(activity, 2);
        assertEquals(Text.class.getName(), started.getComponent().getClassName());
        assertEquals("Prayer", started.getStringExtra("sea"));
        assertEquals("Prayer of a traveller", started.getStringExtra("name"));
    }

    @Test
    public void textShowsTheEntryInTheStoredSizeAndMarksEveryHighlight() {
        // textSize is static and shared by every test in the process, so the old value is saved
        // here and put back in finally.
        int size = Text.textSize;
        Text.textSize = 27;
        try {
            Text activity = Robolectric.buildActivity(Text.class, intent(Text.class,
                    "sea", "Purity", "name", "Water that is pure", "highlight", "pure")).setup().get();

            TextView name = activity.findViewById(R.id.text_txt_name);
            TextView body = activity.findViewById(R.id.text_txt_text);
            assertEquals("Water that is pure", name.getText().toString());
            assertEquals("Rain water and running water are pure and make pure what they wash.", body.getText().toString());
            // setTextSize takes sp, so the expected pixel size is 27 sp converted with the display
            // metrics.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27, activity.getResources().getDisplayMetrics());
            assertEquals(px, name.getTextSize(), 0.01f);
            assertEquals(px, body.getTextSize(), 0.01f);
            // In "Water that is pure" the only match starts at 14. The body holds two, at 33 and
            // 47, so mark must keep searching after the first hit.
            assertArrayEquals(new int[]{14}, marks(name));
            assertArrayEquals(new int[]{33, 47}, marks(body));
        } finally {
            Text.textSize = size;
        }
    }

    /** The start of each marked stretch, which must be the four letters of "pure". */
    private static int[] marks(TextView view) {
        Spanned text = (Spanned) view.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        int[] starts = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            starts[i] = text.getSpanStart(spans[i]);
            assertEquals("pure", text.subSequence(starts[i], text.getSpanEnd(spans[i])).toString());
        }
        // The order in which getSpans returns spans is not relied on; sorting makes the comparison
        // independent of it.
        Arrays.sort(starts);
        return starts;
    }

    @Test
    public void favouriteAddedInTextIsListedAndCanBeDeleted() {
        Text text = Robolectric.buildActivity(Text.class, intent(Text.class,
                "sea", "Prayer", "name", "Facing the qibla")).setup().get();
        // The click writes Fav=1 for the Prayer row named Facing the qibla, which the favourites
        // screen then lists.
        text.findViewById(R.id.text_btn_fav).performClick();

        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = favorites.findViewById(android.R.id.list);
        assertArrayEquals(new String[]{"Prayer: Facing the qibla"}, rows(list, R.id.row_fav_txt_name));

        // The delete image belongs to a freshly drawn row, so clicking it reaches the listener the
        // adapter attached to that row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.row_fav_img_delfav).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming and idling, the list must hold no rows.
        assertEquals(0, ((ListView) favorites.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void favouritesWithoutAnyShowTheEmptyToastAndClose() {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();

        // This relies on no row having Fav=1, so the screen shows the favEmptyList toast and
        // finishes itself.
        assertEquals(activity.getString(R.string.favEmptyList), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
