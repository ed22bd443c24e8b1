/*
 * Two-step picker. The first list shows the category names with their index, and a tap counts that
 * category's rows in the database to build a bottom dialog with one entry per block of LEVEL_SIZE
 * rows. A tap on a level writes the category and row range into public static fields and starts
 * QuizActivity. The intent carries only the combined title, so QuizActivity depends on those
 * statics being set first.
 */
package com.levelsheet;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alnera.adapter.imageAdapter;
import com.alnera.englishgrammer.QuizActivity;
import com.alnera.englishgrammer.R;
import com.cynocraft.view.dialog;
import com.sqldb.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The level sheet: lists the quiz categories (the topics of R.array.all_number), then the levels
 * of the chosen one. A level is LEVEL_SIZE consecutive rows of the category; QuizActivity cuts the
 * last one at its last row. A pick sets the fields that QuizActivity reads and starts it.
 */
public class Levelseet extends AppCompatActivity {

    public static final int LEVEL_SIZE = 3;

    public static String mainTable = "quiz";
    /**
     * State shared with QuizActivity: set on each level tap and kept until the next one. minValue
     * and maxValue are row offsets within the category.
     */
    public static int categoryID, minValue, maxValue;

    private ArrayList<HashMap<String, String>> categories = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> levels = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammer_layout);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));

        String[] names = getResources().getStringArray(R.array.all_number);
        for (int i = 0; i < names.length; i++) {
            // The id is the array index, which must match the subid values in the quiz table,
            // since showLevels counts rows by that index.
            categories.add(row(i, names[i]));
        }
        ListView listView = findViewById(R.id.list_data);
        listView.setAdapter(new imageAdapter(this, categories, 1));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                showLevels(position);
            }
        });
    }

    private static HashMap<String, String> row(int id, String name) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", Integer.toString(id));
        map.put("name", name);
        return map;
    }

    private void showLevels(final int category) {
        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            // A failed copy of the database asset becomes an unchecked Error that nothing here
            // catches.
            throw new Error("Unable to create database");
        }
        myDbHelper.openDataBase();
        Cursor cursor = myDbHelper.query("SELECT COUNT(*) FROM " + mainTable + " WHERE subid = ?", Integer.toString(category));
        // COUNT(*) always yields exactly one row, so moveToFirst has a row to land on. The
        // database is closed right after because only this number is needed.
        cursor.moveToFirst();
        final int rows = cursor.getInt(0);
        cursor.close();
        myDbHelper.close();

        levels.clear();
        // Rounds up. With 5 rows, i = 0 and 1 pass (0 < 5, 3 < 5) and i = 2 stops (6 < 5 fails),
        // giving two levels, the last with rows 3 and 4 only. With 0 rows there are no levels and
        // the dialog is empty.
        for (int i = 0; i * LEVEL_SIZE < rows; i++) {
            // Level labels count from 1 while positions count from 0.
            levels.add(row(i, getString(R.string.level, i + 1)));
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width and height are 5/6 and 3/4 of the screen in integer pixels, for example 900 by
        // 1440 on a 1080 by 1920 screen.
        Dialog dialog_level = dialog.showBottomDialog(this, R.layout.schedule_list, metrics.widthPixels * 5 / 6, metrics.heightPixels * 3 / 4, -1, -1);
        ListView listView = dialog_level.findViewById(R.id.list_data_schedule);
        listView.setAdapter(new imageAdapter(this, levels, 2));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                categoryID = category;
                // Level 1 gives minValue 3 and maxValue 6.
                minValue = position * LEVEL_SIZE;
                maxValue = minValue + LEVEL_SIZE;
                Intent intent = new Intent(Levelseet.this, QuizActivity.class);
                // Names are read at tap time, and levels is the same list that a later category
                // tap clears and refills.
                intent.putExtra("title", categories.get(category).get("name") + " " + levels.get(position).get("name"));
                startActivity(intent);
            }
        });
    }
}
