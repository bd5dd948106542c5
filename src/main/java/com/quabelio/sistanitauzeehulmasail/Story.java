/*
 * Lists the entry names of the season passed as extra sea, read once at creation in Id order, and
 * opens Text for a tapped row. The names array is both the adapter's data and the lookup for
 * clicks, so list positions match query order. A click passes on sea together with the chosen
 * name, and Text needs both to find its row.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.local.DatabaseHelper;

/** The entries of one season (extra "sea"), in Id order; a click opens the entry's text. */
public class Story extends AppCompatActivity {
    public String season;
    public String[] names;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story);
        season = getIntent().getStringExtra("sea");

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        Cursor cursor = dbHelper.database.rawQuery("select Name from content where Season = ? order by Id", new String[]{season});
        // The array is sized from the row count first, so the loop fills exactly one slot per row;
        // a season with no rows gives an empty list.
        names = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            names[i] = cursor.getString(0);
        }
        // All names are already copied into names, so the cursor and database can be closed before
        // the list is built.
        cursor.close();
        dbHelper.close();

        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.row_season, R.id.row_season_txt_name, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.row_season_txt_name)).setTypeface(MainActivity.nafeesFont);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Story.this, Text.class);
                intent.putExtra("sea", season);
                // names[position] works because the adapter wraps names directly, so a row's
                // position is its array index.
                intent.putExtra("name", names[position]);
                startActivity(intent);
            }
        });
    }
}
