/*
 * Single-button screen. The click first asks for the store app's details page, and when no
 * activity handles that scheme it opens the same listing as a web page.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Opens the English edition's store page, as the drawer's nav_english does. */
public class OtherLanguages extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_languages);
        findViewById(R.id.other_btn_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // startActivity throws ActivityNotFoundException when nothing resolves the
                    // market: scheme, for example on a device with no store app. The catch below
                    // then tries the https form.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.quabelio.islamiclawsistani")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.quabelio.islamiclawsistani")));
                }
            }
        });
    }
}
