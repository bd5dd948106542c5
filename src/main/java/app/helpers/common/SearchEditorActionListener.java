/*
 * Handles the keyboard's search key on the Search screen with the same rules as the search image.
 * An empty or one-character query puts an error on the search field, and a longer one goes to
 * performSearch with a column chosen by the heading radio.
 */
package app.helpers.common;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quabelio.sistanitauzeehulmasail.R;
import com.quabelio.sistanitauzeehulmasail.Search;

/** The keyboard's search action: the same checks as a click on the search image. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Search search;

    public SearchEditorActionListener(Search search) {
        this.search = search;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false for any other action leaves it to the field's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String query = search.searchEdit.getText().toString();
        if (query.length() == 0) {
            search.searchEdit.setError(search.getString(R.string.searchHint));
        } else if (query.length() == 1) {
            search.searchEdit.setError(search.getString(R.string.moreText));
        } else {
            // A checked heading radio searches the Name column, otherwise Text; for example "ab"
            // with the radio unchecked searches Text.
            search.performSearch(query, search.headingRadio.isChecked() ? "Name" : "Text");
        }
        // true marks the key as handled, also after an error was set.
        return true;
    }
}
