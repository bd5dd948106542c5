/*
 * Loads the news page into the layout's WebView every time the screen is created. The screen makes
 * no network check of its own, so guarding against being offline is left to whoever opens it.
 */
package com.quabelio.sistanitauzeehulmasail;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** The site's Urdu news page, opened after MainActivity's network check. */
public class NewsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        WebView webView = findViewById(R.id.news_web);
        webView.loadUrl("https://www.sistani.org/urdu/news/");
    }
}
