/*
 * Builds a read-only expandable list from two static collections that QuizActivity fills, so it
 * only has content after a quiz has run in the same process. Each group title is a header string.
 * Its children are the list stored under that header in the map. Each child entry carries a code
 * after its last underscore, which getChildView strips off and turns into a row colour.
 */
package com.alnera.englishgrammer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.List;

/**
 * Reviews the last quiz: a group per task of QuizActivity.getDataHeader(), holding its question,
 * options and description from QuizActivity.getData(), with the correct option in green and a
 * wrongly chosen one in red.
 */
public class expandableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_layout);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both collections are read once here and held by the adapter. Each header must be a key
        // of data, or getChildrenCount fails on a null list.
        final List<String> headers = QuizActivity.getDataHeader();
        final HashMap<String, List<String>> data = QuizActivity.getData();
        ExpandableListView listView = findViewById(R.id.expandableListView);
        listView.setAdapter(new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return headers.size();
            }

            @Override
            public int getChildrenCount(int group) {
                return data.get(headers.get(group)).size();
            }

            @Override
            public Object getGroup(int group) {
                return headers.get(group);
            }

            @Override
            public Object getChild(int group, int child) {
                return data.get(headers.get(group)).get(child);
            }

            @Override
            public long getGroupId(int group) {
                return group;
            }

            @Override
            public long getChildId(int group, int child) {
                return child;
            }

            @Override
            public boolean hasStableIds() {
                // Ids are positions, not tied to content, so they are not stable.
                return false;
            }

            @Override
            public boolean isChildSelectable(int group, int child) {
                // Rows are only for reading, so no child can be selected.
                return false;
            }

            @Override
            public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
                return textView(android.R.layout.simple_expandable_list_item_1, convertView, parent, headers.get(group));
            }

            @Override
            public View getChildView(int group, int child, boolean isLastChild, View convertView, ViewGroup parent) {
                // Each entry ends in its code: "_1" the correct option, "_2" the one chosen wrongly.
                String entry = (String) getChild(group, child);
                // Only the final underscore counts: "play_1" gives text "play" and code "1", and a
                // question with a "___" blank keeps the blank. An entry must contain '_', or
                // substring(0, -1) below throws.
                int cut = entry.lastIndexOf('_');
                String code = entry.substring(cut + 1);
                TextView view = textView(android.R.layout.simple_list_item_1, convertView, parent, entry.substring(0, cut));
                // The background is set on every bind, so a recycled view never keeps another
                // entry's colour. Codes other than 1 and 2, such as 0, leave it transparent.
                view.setBackgroundResource(code.equals("1") ? R.color.correct
                        : code.equals("2") ? R.color.wrong : android.R.color.transparent);
                return view;
            }
        });
    }

    private TextView textView(int layout, View convertView, ViewGroup parent, String text) {
        // Reuses convertView when one is given, else inflates the layout. The cast holds because
        // both android layouts used here have a TextView as their root.
        TextView view = (TextView) (convertView != null ? convertView : getLayoutInflater().inflate(layout, parent, false));
        view.setText(text);
        return view;
    }
}
