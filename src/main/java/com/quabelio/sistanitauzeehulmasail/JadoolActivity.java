/*
 * Only inflates the jadool layout, which holds the picture; the screen has no behaviour beyond
 * that.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The tables' picture. */
public class JadoolActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jadool);
    }
}
