/*
 * Only inflates the about layout; everything the screen shows comes from that layout, with no
 * state kept in code.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** A short text about the app. */
public class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
