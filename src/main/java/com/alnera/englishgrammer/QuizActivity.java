/*
 * Runs a multiple-choice quiz over rows of a SQLite table and records each answer for a later
 * review screen. onCreate takes the table, category and row range from static fields of Levelseet,
 * opens the database through DatabaseHelper, runs one LIMIT query and shows the first row. Each
 * answer or skip is scored by matchResult, stored by generateArray in a static header list and
 * map, and the cursor moves on until the last row, where a result dialog shows the totals. From
 * there the user goes to expandableActivity, possibly after an interstitial, or closes the quiz.
 */
package com.alnera.englishgrammer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cynocraft.utils.NetInfo;
import com.cynocraft.view.dialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.levelsheet.Levelseet;
import com.sqldb.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuizActivity extends AppCompatActivity implements
        Animation.AnimationListener, OnClickListener {
    private Context con;

    /**
     * Number of questions; the 30 is replaced in onCreate and again in executeQuery by the count
     * of rows actually returned.
     */
    private int limitrange = 30;


    private Button question, ans1, ans2, ans3, ans4, ans5, skipBtn, numBtn;


    /**
     * One cursor over the whole question range, moved forward one row per answer and closed in
     * databaseClose.
     */
    private Cursor cursor;

    public DatabaseHelper myDbHelper;
    /**
     * Text of the row on screen, copied from the cursor by resultquery and movetoNext;
     * generateArray reads ques, the four answers and desc from here.
     */
    String id, ques, desc, ans11, ans12, ans13, ans14;

    /**
     * correct holds the row's correct column, which matchResult compares with the tapped button's
     * tag.
     */
    private String correct, idNum;

    /**
     * Totals shown in the result dialog: correctAns rises on a match, wrongAns on a mismatch,
     * skipAns only on skip.
     */
    int correctAns = 0, wrongAns = 0;
    int skipAns = 0;
    /**
     * 1-based number of the question on screen and of the next Task entry; it rises only inside
     * generateArray, and the test against limitrange in onClick depends on it.
     */
    int count = 1;

    private LinearLayout add_lay;
    /**
     * Only animation_left has this activity as its listener, so only it turns touch off and back
     * on.
     */
    private Animation animation_left, animation_right;
    private applicationClass admobApp;
    private TextView toolbar_title;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        con = QuizActivity.this;
        setContentView(R.layout.quizpart);


        admobApp=(applicationClass)getApplication();

        // Number of questions, e.g. minValue 10 and maxValue 40 give 30. It is also the LIMIT
        // count; executeQuery then cuts it to the rows returned, the counter's total and the end
        // point in onClick.
        limitrange = Levelseet.maxValue - Levelseet.minValue;


        question = findViewById(R.id.question);
        ans1 = findViewById(R.id.ans1);
        ans2 = findViewById(R.id.ans2);
        ans3 = findViewById(R.id.ans3);
        ans4 = findViewById(R.id.ans4);
        ans5 = findViewById(R.id.ans5);

        skipBtn = findViewById(R.id.skipBtn);
        numBtn = findViewById(R.id.numBtn);

        add_lay = findViewById(R.id.layout_adview);
        toolbar_title=findViewById(R.id.toolbar_title);


        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("title");
            toolbar_title.setText(value);
            getSupportActionBar().setTitle(null);
        }


        // The result lists are static and outlive the activity, so they are emptied before a new
        // run; generateArray reads listDataHeader.get(count - 1), which is the header just added
        // only if the list starts empty while count starts at 1.
        expandableListDetail.clear();
        listDataHeader.clear();

        // ans5 gets no listener, as it shows the row's description; question gets none either.
        ans1.setOnClickListener(this);
        ans2.setOnClickListener(this);
        ans3.setOnClickListener(this);
        ans4.setOnClickListener(this);
        skipBtn.setOnClickListener(this);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "ERASBD_1.TTF");
        question.setTypeface(myFont);

        Typeface myFont_ans = Typeface.createFromAsset(getAssets(), "VERDANAB.TTF");
        ans1.setTypeface(myFont_ans);
        ans2.setTypeface(myFont_ans);
        ans3.setTypeface(myFont_ans);
        ans4.setTypeface(myFont_ans);


        // Used by animationBtn: the question slides with move_right, the four answers with
        // move_left.
        animation_left = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_left);
        animation_right = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.move_right);
        animation_left.setAnimationListener(this);
        // The database must be open before executeQuery runs; the banner is set up afterwards.
        databaseOpen();
        executeQuery();



        if (NetInfo.isOnline(con)) {
            add_lay.setVisibility(View.VISIBLE);
            adView = new AdView(this);
            adView.setAdUnitId(this.getString(R.string.add_banner));
            add_lay.addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(this.getString(R.string.testDevice))
                    .build();
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(adRequest);
        }else{
            add_lay.setVisibility(View.GONE);
        }



    }


    /**
     * Prepares the database with createDataBase and then opens it; an IOException becomes an Error
     * and an SQLException is rethrown, so either failure ends onCreate.
     */
    public void databaseOpen() {


        myDbHelper = new DatabaseHelper(this);

        try {

            myDbHelper.createDataBase();

        } catch (IOException ioe) {

            throw new Error("Unable to create database");

        }

        try {

            myDbHelper.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;

        }


    }

    @Override
    protected void onDestroy() {
        databaseClose();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called from onDestroy; closes the cursor first, then the helper.
     */
    public void databaseClose() {

        if (cursor != null) {
            cursor.close();
        }

        myDbHelper.close();

    }


    /**
     * Fetches the whole question range with one query and shows its first row.
     */
    private void executeQuery() {
        cursor = null;


        // LIMIT offset,count: with minValue 10 and limitrange 30 it returns up to 30 rows of the
        // category starting at the 11th. The values are joined into the SQL text, not bound.
        String query = " SELECT * from " + Levelseet.mainTable + " where  " + Levelseet.mainTable + ".subid = " + Levelseet.categoryID + " LIMIT " + Levelseet.minValue + "," + limitrange;

        Log.e("query", "query" + query);

        cursor = myDbHelper.query(query);
        // The category may hold fewer rows than the range; with none there is no question to show.
        limitrange = cursor.getCount();
        // finish() does not end this method; resultquery still runs, but an empty cursor is never
        // first, so nothing is read.
        if (limitrange == 0) {
            finish();
        }
        try {

            // Any exception while reading the first row, such as a missing column, is dropped and
            // the screen stays unfilled.
            resultquery(cursor);

        } catch (Exception ignored) {
        }
    }


    /**
     * Advances to the next row without scoring the current one and without raising count, so the
     * counter text stays the same.
     */
    public void moveNext(View view) {
        movetoNext();
    }


    /**
     * Empty; the cursor is only ever moved forward.
     */
    public void movePrevious(View view) {
    }


    /**
     * The while loop runs at most once because of the return: when the cursor has rows it copies
     * row 1 into the fields and buttons and shows the counter as count/limitrange, e.g. 1/30.
     */
    private void resultquery(Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();


            while (cursor.isFirst()) {

                id = cursor.getString(cursor.getColumnIndex("id"));
                ques = cursor.getString(cursor.getColumnIndex("question"));
                question.setText(ques);

                ans11 = cursor.getString(cursor.getColumnIndex("ans1"));
                ans1.setText(ans11);

                ans12 = cursor.getString(cursor.getColumnIndex("ans2"));
                ans2.setText(ans12);

                ans13 = cursor.getString(cursor.getColumnIndex("ans3"));
                ans3.setText(ans13);

                ans14 = cursor.getString(cursor.getColumnIndex("ans4"));
                ans4.setText(ans14);

                desc = cursor.getString(cursor.getColumnIndex("describtion"));
                ans5.setText(desc);

                correct = cursor.getString(cursor.getColumnIndex("correct"));
                idNum = cursor.getString(cursor.getColumnIndex("id"));


                numBtn.setText(count + "/" + limitrange);

                return;
            }
        }
    }

    /**
     * The result of moveToNext is not checked, so callers must stay within the rows; onClick calls
     * this only while count is below limitrange. With 30 rows, answering question 29 raises count
     * to 30 and shows row 30, and the next tap opens the result dialog instead.
     */
    private void movetoNext() {
        if (cursor != null) {
            cursor.moveToNext();
            ques = cursor.getString(cursor.getColumnIndex("question"));
            question.setText(ques);
            ans11 = cursor.getString(cursor.getColumnIndex("ans1"));
            ans1.setText(ans11);
            ans12 = cursor.getString(cursor.getColumnIndex("ans2"));
            ans2.setText(ans12);
            ans13 = cursor.getString(cursor.getColumnIndex("ans3"));
            ans3.setText(ans13);
            ans14 = cursor.getString(cursor.getColumnIndex("ans4"));
            ans4.setText(ans14);
            desc = cursor.getString(cursor.getColumnIndex("describtion"));
            ans5.setText(desc);
            correct = cursor.getString(cursor.getColumnIndex("correct"));
            idNum = cursor.getString(cursor.getColumnIndex("id"));
            numBtn.setText(count + "/" + limitrange);
        }
    }

    /**
     * Marks each option for the review: on a match the chosen option is 1; on skip all four are 0
     * and the correct one is not marked; on a wrong choice the correct option is 1 and the chosen
     * one 2, e.g. answer 3 with correct 1 gives 1,0,2,0. count and the stored task advance only
     * when one of these branches calls generateArray.
     */
    private void matchResult(String answer) {

        if (answer.equalsIgnoreCase(correct)) {

            if (answer.equalsIgnoreCase("1")) {
                generateArray("1", "0", "0", "0");

            } else if (answer.equalsIgnoreCase("2")) {
                generateArray("0", "1", "0", "0");

            } else if (answer.equalsIgnoreCase("3")) {
                generateArray("0", "0", "1", "0");

            } else if (answer.equalsIgnoreCase("4")) {
                generateArray("0", "0", "0", "1");

            }
            correctAns++;


        } else {

            if (answer.equalsIgnoreCase("skip")) {
                generateArray("0", "0", "0", "0");
                skipAns++;

            } else {
                if (answer.equalsIgnoreCase("1")) {
                    if (correct.equalsIgnoreCase("2")) {
                        generateArray("2", "1", "0", "0");

                    } else {
                        if (correct.equalsIgnoreCase("3")) {
                            generateArray("2", "0", "1", "0");


                        } else {
                            if (correct.equalsIgnoreCase("4")) {
                                generateArray("2", "0", "0", "1");

                            }
                        }

                    }
                } else if (answer.equalsIgnoreCase("2")) {
                    if (correct.equalsIgnoreCase("1")) {
                        generateArray("1", "2", "0", "0");

                    } else {
                        if (correct.equalsIgnoreCase("3")) {
                            generateArray("0", "2", "1", "0");


                        } else {
                            if (correct.equalsIgnoreCase("4")) {
                                generateArray("0", "2", "0", "1");


                            }
                        }

                    }
                } else if (answer.equalsIgnoreCase("3")) {
                    if (correct.equalsIgnoreCase("1")) {
                        generateArray("1", "0", "2", "0");

                    } else {
                        if (correct.equalsIgnoreCase("2")) {
                            generateArray("0", "1", "2", "0");

                        } else {
                            if (correct.equalsIgnoreCase("4")) {
                                generateArray("0", "0", "2", "1");

                            }
                        }

                    }
                } else if (answer.equalsIgnoreCase("4")) {
                    if (correct.equalsIgnoreCase("1")) {
                        generateArray("1", "0", "0", "2");

                    } else {
                        if (correct.equalsIgnoreCase("2")) {
                            generateArray("0", "1", "0", "2");


                        } else {
                            if (correct.equalsIgnoreCase("3")) {
                                generateArray("0", "0", "1", "2");


                            }
                        }

                    }
                }
                // Counted for each mismatch that is not a skip, including pairs for which no
                // branch above called generateArray.
                wrongAns++;

            }

        }
    }


    /**
     * Results of the run keyed Task1, Task2 ... in answer order; static so they remain after this
     * activity ends and can be read through getData and getDataHeader.
     */
    public static HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();
    public static List<String> listDataHeader = new ArrayList<String>();
    /**
     * Each entry is six strings with a suffix after an underscore: the question ends in _5, each
     * option in _ plus its mark (0, 1 for correct, 2 for the wrong pick) and the description in
     * _6, e.g. an option text followed by _2.
     */
    private void generateArray(String a, String b, String c, String d) {
        List<String> modelArrayList = new ArrayList<String>();
        modelArrayList.add(ques + "_5");
        modelArrayList.add(ans11 + "_" + a);
        modelArrayList.add(ans12 + "_" + b);
        modelArrayList.add(ans13 + "_" + c);
        modelArrayList.add(ans14 + "_" + d);
        modelArrayList.add(desc + "_6");


        // The header is Task plus count, and get(count - 1) returns that same header only while
        // the list held count - 1 items before this add.
        listDataHeader.add("Task" + count);
        expandableListDetail.put(listDataHeader.get(count - 1), modelArrayList);
        count++;

    }

    /**
     * Returns the live static map, not a copy; the same holds for getDataHeader.
     */
    public static HashMap<String, List<String>> getData() {
        return expandableListDetail;
    }

    public static List<String> getDataHeader() {
        return listDataHeader;
    }

    @Override
    public void onClick(View v) {
        // Each answer button passes its tag to matchResult and skip passes "skip". Below the last
        // question the views animate and the next row is shown; on the last one, where count has
        // reached limitrange, the result dialog opens instead. Each else-if test is just the
        // negation of the first.
        switch (v.getId()) {

            case R.id.skipBtn:
                if (count < limitrange) {
                    matchResult("skip");
                    animationBtn();
                    movetoNext();
                }else if(count >= limitrange){
                    matchResult("skip");
                    alartResult_Popup();
                }
                break;


            case R.id.ans1:
                if (count < limitrange) {
                    matchResult(ans1.getTag().toString());
                   animationBtn();
                    movetoNext();
                } else if(count >= limitrange){
                    matchResult(ans1.getTag().toString());
                    alartResult_Popup();
                }

                break;

            case R.id.ans2:
                if (count < limitrange) {
                    matchResult(ans2.getTag().toString());
                    animationBtn();
                    movetoNext();
                } else if(count >= limitrange){
                    matchResult(ans2.getTag().toString());
                    alartResult_Popup();
                }

                break;

            case R.id.ans3:
                if (count < limitrange) {
                    matchResult(ans3.getTag().toString());
                  animationBtn();
                    movetoNext();
                } else if(count >= limitrange){
                    matchResult(ans3.getTag().toString());
                    alartResult_Popup();
                }

                break;

            case R.id.ans4:
                if (count < limitrange) {
                 matchResult(ans4.getTag().toString());
                animationBtn();
                    movetoNext();
                } else if(count >= limitrange){
                    matchResult(ans4.getTag().toString());
                    alartResult_Popup();
                }

                break;

        }

    }


    /**
     * Shows the totals in a bottom dialog five sixths of the screen wide and half its height, e.g.
     * 1080x1920 gives 900x960.
     */
    public void alartResult_Popup() {
        final Dialog dialog_local=dialog.showBottomDialog(QuizActivity.this, R.layout.result_popup, getwidth()-getwidth()/6, getHeight() - getHeight() / 2, -1, -1);
        dialog_local.setCancelable(true);
        dialog_local.setCanceledOnTouchOutside(false);
        // This setCancelable(false) overrides the true above, so back does not close the dialog;
        // with outside touches ignored too, only its two buttons leave it.
        dialog_local.setCancelable(false);
        final ImageView cancelBtn = dialog_local.findViewById(R.id._closeBtn);

        // This local TextView named correct hides the String field correct inside this method.
        TextView correct = dialog_local.findViewById(R.id.correct);
        TextView wrong = dialog_local.findViewById(R.id.wrong);
        TextView skip = dialog_local.findViewById(R.id.skip);
        Button quesAns_Btn = dialog_local.findViewById(R.id.quesAns_textView);

        correct.setText(correctAns + "");
        wrong.setText(wrongAns + "");
        skip.setText(skipAns + "");


        quesAns_Btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_local.cancel();



                // With an interstitial loaded, expandableActivity starts only in onAdClosed, after
                // the listener clears itself and asks for a new ad; otherwise it starts at once.
                // The quiz finishes in both cases.
                if (admobApp.isAdLoaded()) {
                    admobApp.displayLoadedAd();
                    admobApp.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            admobApp.mInterstitialAd.setAdListener(null);
                            admobApp.requestNewInterstitial();
                            Intent intent = new Intent(QuizActivity.this, expandableActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    });
                }else {
                    Intent intent = new Intent(QuizActivity.this, expandableActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        // Closing ends the quiz without the review screen; the static results stay filled until
        // the next quiz clears them.
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
             dialog_local.dismiss();
                finish();
            }
        });



    }

    /**
     * Current display width in pixels, used with getHeight only to size the result dialog.
     */
    public int getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }



    /**
     * The answer animation's start and end events call touchStop and touchStart, so the buttons
     * are off while the answers slide.
     */
    private void animationBtn() {

        question.startAnimation(animation_right);

        ans1.startAnimation(animation_left);
        ans2.startAnimation(animation_left);
        ans3.startAnimation(animation_left);
        ans4.startAnimation(animation_left);

    }

    /**
     * Keeps a tap during the slide from scoring another answer while the next question comes in.
     */
    private void touchStop() {

        question.setEnabled(false);

        ans1.setEnabled(false);
        ans2.setEnabled(false);
        ans3.setEnabled(false);
        ans4.setEnabled(false);
        skipBtn.setEnabled(false);

    }

    private void touchStart() {
        question.setEnabled(true);
        ans1.setEnabled(true);
        ans2.setEnabled(true);
        ans3.setEnabled(true);
        ans4.setEnabled(true);
        skipBtn.setEnabled(true);


    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Turns the controls back on when animation_left ends, the only animation with this
        // listener.
        touchStart();

    }


    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        touchStop();


    }


}
