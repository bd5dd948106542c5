/*
 * Only inflates the contact layout; the text shown lives in that layout's resources and nothing
 * else happens here.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** How to reach the developer. */
public class ContactUs extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
    }
}
