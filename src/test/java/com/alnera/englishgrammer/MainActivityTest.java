/*
 * One Robolectric test that starts the manifest's launcher activity. It checks which screen and
 * which "title" extra each of its two buttons launches.
 */
package com.alnera.englishgrammer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.levelsheet.Levelseet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensLessonsAndLevelSheet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is looked up from the package manager rather than named, so the test covers
        // whichever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        main.findViewById(R.id.grammer).performClick();
        // getNextStartedActivity consumes the intent, so the next call returns the one that the
        // quiz button started.
        Intent lessons = shadowOf(main).getNextStartedActivity();
        assertEquals(GrammerActivity.class.getName(), lessons.getComponent().getClassName());
        assertEquals("Grammar lessons", lessons.getStringExtra("title"));

        main.findViewById(R.id.quiz).performClick();
        Intent quiz = shadowOf(main).getNextStartedActivity();
        assertEquals(Levelseet.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Quiz", quiz.getStringExtra("title"));
    }
}
