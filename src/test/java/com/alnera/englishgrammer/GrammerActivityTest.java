/*
 * Robolectric tests that drive GrammerActivity from its topic list through a dialog of entries to
 * the lesson page. They also check that its ad layout follows the network state. The click helper
 * here is also used by QuizActivityTest to tap rows on the level sheet.
 */
package com.alnera.englishgrammer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GrammerActivityTest {

    /** Clicks the row at position as a user would, through the row view that the adapter makes. */
    static void click(ListView list, int position) {
        // The row view is made fresh by the adapter, and the id passed equals the position, as in
        // adapters whose getItemId returns the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static GrammerActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrammerActivity.class).putExtra("title", "Lessons");
        // setup() runs the create, start and resume steps, so the lists and toolbar are filled on
        // return.
        return Robolectric.buildActivity(GrammerActivity.class, intent).setup().get();
    }

    @Test
    public void topicEntryOpensItsLessonPage() throws Exception {
        GrammerActivity grammer = start();
        assertEquals("Lessons", ((TextView) grammer.findViewById(R.id.toolbar_title)).getText().toString());
        // The only difference from bannerIsHiddenOffline is that no network has been removed.
        assertEquals(View.VISIBLE, grammer.findViewById(R.id.layout_adview).getVisibility());
        ListView topics = grammer.findViewById(R.id.list_data);
        assertEquals(3, topics.getAdapter().getCount());

        click(topics, 1);
        // The entry list lives in the dialog that the topic tap opened, found as the latest shown
        // dialog.
        ListView entries = ShadowDialog.getLatestDialog().findViewById(R.id.list_data_schedule);
        assertEquals(2, entries.getAdapter().getCount());

        click(entries, 1);
        Intent page = shadowOf(grammer).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Articles", page.getStringExtra("pageName"));
        assertEquals("Definite", page.getStringExtra("htmlName"));
        assertEquals("Definite", page.getStringExtra("title"));

        SecondActivity lesson = Robolectric.buildActivity(SecondActivity.class, page).setup().get();
        assertEquals("Definite", ((TextView) lesson.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("file:///android_asset/Articles/Definite.html",
                shadowOf((android.webkit.WebView) lesson.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening the asset throws if the page file is absent, so the test also proves the loaded
        // URL points at a real file.
        lesson.getAssets().open("Articles/Definite.html").close();
    }

    @Test
    public void bannerIsHiddenOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network set before the activity is built, the ad layout starts hidden.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.layout_adview).getVisibility());
    }
}
