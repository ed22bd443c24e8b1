/*
 * Launcher screen with two public click handlers, each starting another screen. Each passes a
 * string resource as the "title" extra, which that screen puts in its toolbar.
 */
package com.alnera.englishgrammer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.levelsheet.Levelseet;

/**
 * The launcher: opens the grammar lessons or the quiz's level sheet, each with its "title".
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
    }

    /**
     * Takes a View so it can serve as a layout click handler, and MainActivityTest reaches it by
     * clicking R.id.grammer.
     */
    public void openGrammer(View view) {
        startActivity(new Intent(this, GrammerActivity.class).putExtra("title", getString(R.string.grammer)));
    }

    public void openQuiz(View view) {
        startActivity(new Intent(this, Levelseet.class).putExtra("title", getString(R.string.quiz)));
    }
}
