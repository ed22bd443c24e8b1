/*
 * Binds a list of string maps to list_row views for a ListView: getCount and getItem read the
 * list, and getView fills a row from the map at that position. The constructor keeps the caller's
 * list itself rather than a copy. A caller that refills that list changes what this adapter shows,
 * as happens with the levels list that Levelseet clears and refills on each tap.
 */
package com.alnera.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnera.englishgrammer.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each map's "id" in R.id.id and its "name" in R.id.name. type 1 marks topic rows and type 2
 * the entry rows of a dialog, each with its own background.
 */
public class imageAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> data;
    private final int type;

    public imageAdapter(Activity activity, ArrayList<HashMap<String, String>> data, int type) {
        this.activity = activity;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id stays tied to a row only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, and both of its texts are overwritten below.
            convertView = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.id)).setText(data.get(position).get("id"));
        ((TextView) convertView.findViewById(R.id.name)).setText(data.get(position).get("name"));
        // Every type other than 1 gets the entry_row colour, not just type 2.
        convertView.setBackgroundResource(type == 1 ? R.color.topic_row : R.color.entry_row);
        return convertView;
    }
}
