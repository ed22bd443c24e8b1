/*
 * Lesson viewer that reads three string extras from its starting intent. It puts "title" in a
 * custom toolbar TextView and loads one HTML file from the app's assets into a WebView.
 */
package com.alnera.englishgrammer;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The lesson screen: shows "title" in the toolbar and the page assets/<pageName>/<htmlName>.html.
 */
public class SecondActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_layout);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the action bar's own title so that only toolbar_title shows text.
        getSupportActionBar().setTitle(null);

        // The intent must carry extras, since getExtras gives null when it has none; a missing
        // pageName or htmlName becomes the text "null" in the path.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.toolbar_title)).setText(extras.getString("title"));
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/" + extras.getString("pageName") + "/" + extras.getString("htmlName") + ".html");
    }
}
