/*
 * Drives the Search screen under Robolectric. Each test types into searchEdit and may check
 * headingRadio, then runs a search by clicking row_search or by sending an editor action. It then
 * reads back the list adapter's rows, the status line and the edit's error. The expected rows and
 * counts depend on the data the screen searches, so changing that data changes these assertions.
 */
package com.quabelio.sistanitauzeehulmasail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Search activity;
    private ListView list;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the list and the edit
        // exist before a test touches them.
        activity = Robolectric.buildActivity(Search.class).setup().get();
        list = activity.findViewById(android.R.id.list);
    }

    /**
     * Passing null as the recycled view makes the adapter build a fresh row, so the text is what
     * that position shows: season, colon, name, e.g. Fasting: Who must fast.
     */
    private String rowText(int position) {
        TextView row = list.getAdapter().getView(position, null, list)
                .findViewById(R.id.row_search_txt_name);
        return row.getText().toString();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.search_txt_status)).getText().toString();
    }

    @Test
    public void textRadioClickListsEntriesWhoseTextMatchesAndCountsThem() {
        // With no radio clicked the text column is searched, where travel matches two entries; the
        // heading test finds only one name.
        activity.searchEdit.setText("travel");
        activity.findViewById(R.id.row_search).performClick();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Prayer: Prayer of a traveller", rowText(0));
        assertEquals("Fasting: Who must fast", rowText(1));
        // The status joins the two strings around the count with nothing between them, e.g. lafz +
        // 2 + payaGaya.
        assertEquals(activity.getString(R.string.lafz) + 2 + activity.getString(R.string.payaGaya), status());
    }

    @Test
    public void headingRadioClickSearchesNames() {
        activity.headingRadio.performClick();
        activity.searchEdit.setText("travel");
        activity.findViewById(R.id.row_search).performClick();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Prayer: Prayer of a traveller", rowText(0));
        assertEquals(activity.getString(R.string.lafz) + 1 + activity.getString(R.string.payaGaya), status());
    }

    @Test
    public void emptyAndOneLetterQueriesSetErrorsAndListNothing() {
        activity.searchEdit.setText("a");
        activity.findViewById(R.id.row_search).performClick();
        // A one-letter query is refused with the moreText error and an empty one with the
        // searchHint error; neither fills the list.
        assertEquals(activity.getString(R.string.moreText), activity.searchEdit.getError().toString());
        assertEquals(0, list.getAdapter().getCount());

        activity.searchEdit.setText("");
        activity.findViewById(R.id.row_search).performClick();
        assertEquals(activity.getString(R.string.searchHint), activity.searchEdit.getError().toString());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void keyboardSearchActionSearchesTheCheckedColumn() {
        activity.headingRadio.performClick();
        activity.searchEdit.setText("prayer");

        // Only IME_ACTION_SEARCH runs a search; DONE leaves the list empty even with a valid query
        // and the heading column checked.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, list.getAdapter().getCount());

        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Purity: Washing before prayer", rowText(0));
        assertEquals("Prayer: Times of prayer", rowText(1));
        assertNull(activity.searchEdit.getError());
    }

    @Test
    public void clickOnHitOpensTextWithSeasonNameAndHighlight() {
        activity.searchEdit.setText("travel");
        activity.findViewById(R.id.row_search).performClick();

        // Position 1 is the second hit; its season and name reach Text as the sea and name extras,
        // and the query as highlight.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Text.class.getName(), started.getComponent().getClassName());
        assertEquals("Fasting", started.getStringExtra("sea"));
        assertEquals("Who must fast", started.getStringExtra("name"));
        assertEquals("travel", started.getStringExtra("highlight"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
