/*
 * Reads one entry's text by Season and Name and styles the title and body with the static reading
 * settings and the stored colour. Every occurrence of the highlight extra is marked in yellow
 * through mark. The same helper is kept for the favourite button, which reopens the database, sets
 * Fav to 1 for this Season and Name, and closes it again. The statics are process-wide, so a
 * change made by another screen applies to every Text created after it.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.local.DatabaseHelper;

/**
 * One entry (extras "sea" and "name") in the reading settings, with the search words (extra
 * "highlight") marked. The statics are set at start by MainActivity and on save by Setting.
 */
public class Text extends AppCompatActivity {
    public static Typeface typeface;
    /**
     * textSize is in sp, as setTextSize takes it, so 22 gives 22 sp.
     */
    public static int textSize = 22;
    /**
     * lineSpacing is extra space added to each line, with the multiplier kept at 1.
     */
    public static int lineSpacing = 2;

    public String season, name, highlight;
    public TextView nameText, bodyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text);
        season = getIntent().getStringExtra("sea");
        name = getIntent().getStringExtra("name");
        highlight = getIntent().getStringExtra("highlight");

        final DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        Cursor cursor = dbHelper.database.rawQuery("select Text from content where Season = ? and Name = ?", new String[]{season, name});
        // When no row matches, the body is empty instead of an error being raised.
        String text = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        dbHelper.close();

        // The colour is a string from the setting preferences, black when none is stored;
        // Color.parseColor throws on a string it cannot parse.
        int color = Color.parseColor(getSharedPreferences("setting", MODE_PRIVATE).getString("color", "#000000"));
        nameText = findViewById(R.id.text_txt_name);
        bodyText = findViewById(R.id.text_txt_text);
        for (TextView view : new TextView[]{nameText, bodyText}) {
            view.setTypeface(typeface);
            view.setTextSize(textSize);
            view.setLineSpacing(lineSpacing, 1f);
            view.setTextColor(color);
        }
        nameText.setText(mark(name));
        bodyText.setText(mark(text));

        findViewById(R.id.text_btn_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database was closed after the read, so each click opens it anew before
                // writing.
                dbHelper.openDatabase();
                dbHelper.setFavorite("content", season, name, "1");
                dbHelper.close();
                Toast.makeText(getApplicationContext(), getString(R.string.favoriteAdded), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The text with every occurrence of the highlight marked. */
    public SpannableString mark(String text) {
        SpannableString marked = new SpannableString(text);
        // A missing or empty highlight returns the text unmarked; an empty one would otherwise
        // loop forever, because indexOf would keep finding it at the same index.
        if (highlight != null && highlight.length() > 0) {
            // The search resumes after the end of each match, so matches never overlap: "aaaa"
            // with highlight "aa" is marked at 0 and 2 only. indexOf is case-sensitive.
            for (int i = text.indexOf(highlight); i >= 0; i = text.indexOf(highlight, i + highlight.length())) {
                marked.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return marked;
    }
}
