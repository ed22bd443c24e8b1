/*
 * Robolectric tests of a quiz run from the level sheet through to the result popup and the review
 * screen. Answers are given by clicking option buttons. The static collections of QuizActivity are
 * then read to check which option got which code. The level choice reaches QuizActivity through
 * static fields of Levelseet, so one test sets those fields directly instead of using the sheet.
 */
package com.alnera.englishgrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.levelsheet.Levelseet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /** Picks a category and then a level on the level sheet, and starts the quiz that it asks for. */
    private static QuizActivity startQuiz(int category, int level, int levels) {
        // The intent from the level tap carries only the title, and the range comes from the
        // Levelseet statics that the tap sets.
        Levelseet sheet = Robolectric.buildActivity(Levelseet.class).setup().get();
        GrammerActivityTest.click(sheet.findViewById(R.id.list_data), category);
        ListView levelList = ShadowDialog.getLatestDialog().findViewById(R.id.list_data_schedule);
        assertEquals(levels, levelList.getAdapter().getCount());
        GrammerActivityTest.click(levelList, level);
        Intent intent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** The codes that a review entry gives the four options. */
    private static List<String> codes(String task) {
        List<String> codes = new ArrayList<String>();
        // Entry 0 is the question, so subList(1, 5) covers the four options.
        for (String entry : QuizActivity.getData().get(task).subList(1, 5)) {
            codes.add(entry.substring(entry.lastIndexOf('_') + 1));
        }
        return codes;
    }

    @Test
    public void levelRunsToResultPopupWhoseCloseEndsTheQuiz() {
        // Category 0 has two levels, and level 0 covers three questions.
        QuizActivity quiz = startQuiz(0, 0, 2);
        assertEquals("1/3", text(quiz.findViewById(R.id.numBtn)));
        assertEquals("She ___ to school every day.", text(quiz.findViewById(R.id.question)));

        quiz.findViewById(R.id.ans2).performClick();
        assertEquals("2/3", text(quiz.findViewById(R.id.numBtn)));
        assertEquals("Yesterday we ___ a film.", text(quiz.findViewById(R.id.question)));
        quiz.findViewById(R.id.ans1).performClick();
        quiz.findViewById(R.id.skipBtn).performClick();

        assertEquals(Arrays.asList("Task1", "Task2", "Task3"), QuizActivity.getDataHeader());
        // Task1 was answered correctly with option 2, so only the code 1 appears. Task2 got option
        // 1 wrong, so it holds 2 there and 1 at its correct option 3. The skipped Task3 marks
        // nothing, not even its correct option.
        assertEquals(Arrays.asList("0", "1", "0", "0"), codes("Task1"));
        assertEquals(Arrays.asList("2", "0", "1", "0"), codes("Task2"));
        assertEquals(Arrays.asList("0", "0", "0", "0"), codes("Task3"));

        Dialog popup = ShadowDialog.getLatestDialog();
        // One correct, one wrong and one skipped, matching the three tasks.
        assertEquals("1", text(popup.findViewById(R.id.correct)));
        assertEquals("1", text(popup.findViewById(R.id.wrong)));
        assertEquals("1", text(popup.findViewById(R.id.skip)));
        popup.findViewById(R.id._closeBtn).performClick();
        // Closing the popup finishes the quiz activity itself.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void lastLevelIsCutAtTheRowsAndReviewMarksAnswers() {
        QuizActivity quiz = startQuiz(0, 1, 2);
        // Level 1 starts at row 3 of a five-row category, so only two questions remain.
        assertEquals("1/2", text(quiz.findViewById(R.id.numBtn)));
        quiz.findViewById(R.id.ans2).performClick();
        quiz.findViewById(R.id.ans1).performClick();

        // The popup shown after the last answer is the latest dialog, and its quesAns_textView
        // opens the review.
        ShadowDialog.getLatestDialog().findViewById(R.id.quesAns_textView).performClick();
        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(expandableActivity.class.getName(), intent.getComponent().getClassName());
        expandableActivity review = Robolectric.buildActivity(expandableActivity.class, intent).setup().get();
        ExpandableListView list = review.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Task2", text(adapter.getGroupView(1, false, null, list)));

        int correct = review.getColor(R.color.correct), wrong = review.getColor(R.color.wrong);
        View right = adapter.getChildView(0, 2, false, null, list);
        // Child 0 is the question, so child 2 is Task1's second option, the one answered
        // correctly.
        assertEquals("play", text(right));
        assertEquals(correct, ((ColorDrawable) right.getBackground()).getColor());
        View chosen = adapter.getChildView(1, 1, false, null, list);
        assertEquals("lose", text(chosen));
        assertEquals(wrong, ((ColorDrawable) chosen.getBackground()).getColor());
        // Child 4 is Task2's fourth option, its correct answer, shown with the correct colour
        // although option 1 was chosen.
        assertEquals(correct, ((ColorDrawable) adapter.getChildView(1, 4, false, null, list).getBackground()).getColor());
        // The question keeps its ___ blank because getChildView splits only at the last
        // underscore.
        assertEquals("He ___ his keys last night.", text(adapter.getChildView(1, 0, false, null, list)));
    }

    @Test
    public void rangePastTheCategoryRowsEndsAtTheLastRowOrAtOnce() {
        // The statics are set as a level tap would set them, and QuizActivity is then built with
        // no intent at all.
        Levelseet.categoryID = 0;
        Levelseet.minValue = 3;
        Levelseet.maxValue = 6;
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        assertEquals("1/2", text(quiz.findViewById(R.id.numBtn)));
        quiz.findViewById(R.id.ans1).performClick();
        quiz.findViewById(R.id.ans1).performClick();
        // Both questions were answered, so the skip counter is 0.
        assertEquals("0", text(ShadowDialog.getLatestDialog().findViewById(R.id.skip)));
        assertEquals(2, QuizActivity.getDataHeader().size());

        Levelseet.minValue = 5;
        Levelseet.maxValue = 8;
        // Five rows end at index 4, so a range starting at 5 leaves no question and the activity
        // finishes at once.
        assertTrue(Robolectric.buildActivity(QuizActivity.class).setup().get().isFinishing());
    }
}
