/*
 * Shows a two-level list of grammar material and opens the chosen lesson. onCreate sets up a
 * full-screen window that keeps the screen on, a toolbar whose navigation icon goes back and a
 * banner ad when online, then fills the topic list from the all_number string array. Tapping a
 * topic reads that row's id and name, loads the string array grammer_<id> and shows its entries in
 * a bottom dialog. Tapping an entry starts SecondActivity with the topic name, the entry name and
 * its title, after an interstitial from the shared application object when one is loaded and the
 * position is even.
 */
package com.alnera.englishgrammer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cynocraft.utils.NetInfo;
import com.cynocraft.view.dialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alnera.adapter.imageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GrammerActivity extends AppCompatActivity {


    private Context con;
    private ListView listView;
    /**
     * Topic rows for the main list, one map per entry of all_number with the keys id (the array
     * index as text) and name.
     */
    private ArrayList<HashMap<String, String>> all_data = new ArrayList<HashMap<String, String>>();
    /**
     * Entries of the topic tapped last; cleared and refilled on each topic tap so the dialog shows
     * only that topic.
     */
    private ArrayList<HashMap<String, String>> _listschedule = new ArrayList<HashMap<String, String>>();

    private LinearLayout add_lay;
    private   applicationClass admobApp;
    private TextView toolbar_title;
    /**
     * Name text of the last tapped topic row, sent to SecondActivity as pageName when an entry is
     * opened.
     */
    private String page_name="";
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.grammer_layout);
        con = this;

        listView = findViewById(R.id.list_data);
        add_lay = findViewById(R.id.layout_adview);
        // The Application object must be applicationClass, which holds the interstitial used
        // below; the cast throws otherwise.
        admobApp=(applicationClass)getApplication();

        toolbar_title=findViewById(R.id.toolbar_title);

        all_data.clear();

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title extra goes into the custom toolbar TextView, and the action bar's own title is
        // set to null so it does not show as well.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("title");
            toolbar_title.setText(value);
            getSupportActionBar().setTitle(null);
        }


        // The banner is built only when NetInfo reports a connection; offline the container is
        // hidden and adView stays null, which onDestroy checks before destroying it.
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





        // Runs after listView has been found, since it ends by attaching the adapter to it.
        get_allTopic_Data_array();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    public  void  get_allTopic_Data_array(){
        
        // Each position becomes a row whose id is its index, e.g. the third entry gets id "2",
        // which later selects the grammer_2 array.
        String[] names = getResources().getStringArray(R.array.all_number);

        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", Integer.toString(i));
            map.put("name", names[i]);
            all_data.add(map);
        }

        showData_topiclistView();
    }



    /**
     * The resource name is grammer_ plus the id, so id "4" looks up R.array.grammer_4;
     * getIdentifier returns 0 when no such array exists and getStringArray then throws, so each
     * topic index needs a matching array.
     */
    public  void  get_Schedule_array( String  id){

        _listschedule.clear();
        String find="grammer_"+id;
        int resID = getResources().getIdentifier(find, "array", getPackageName());
        String[] names = getResources().getStringArray(resID);

        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", Integer.toString(i));
            map.put("name", names[i]);
            _listschedule.add(map);
        }

        showListviewSchedule();
    }


    public void showData_topiclistView() {


        // The third argument is 1 for the topic list and 2 for the entry dialog; otherwise both
        // adapters are built the same way.
        imageAdapter  adapter = new imageAdapter(GrammerActivity.this, all_data,1);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // The id comes from the tapped row's R.id.id text rather than from position, so
                // the grammer_ lookup follows what the adapter put in that view.
                String id = ((TextView) view.findViewById(R.id.id)).getText().toString().trim();


                // Stored before get_Schedule_array so the entry click handler can pass it on
                // later.
                page_name= ((TextView) view.findViewById(R.id.name)).getText().toString().trim();
                get_Schedule_array(id);
            }
        });
    }




    public void  showListviewSchedule(){
        Dialog dialog_schedule;
        // A new bottom dialog is made on each topic tap, five sixths of the screen wide and three
        // quarters high, e.g. 1080x1920 gives 900x1440.
        dialog_schedule=dialog.showBottomDialog(GrammerActivity.this, R.layout.schedule_list, getwidth() - getwidth() / 6, getHeight() - getHeight() / 4, -1, -1);
        dialog_schedule.setCancelable(true);

        ListView listView_schedule=dialog_schedule.findViewById(R.id.list_data_schedule);

        imageAdapter  adapter = new imageAdapter(GrammerActivity.this, _listschedule,2);
        listView_schedule.setAdapter(adapter);

        listView_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long arg3) {
                final String Name = ((TextView) view.findViewById(R.id.name)).getText().toString().trim();

                // The interstitial is shown only when one is loaded and the entry position is even
                // (0, 2, 4 ...); SecondActivity then starts in onAdClosed instead of at once.
                if (admobApp.isAdLoaded() && position % 2==0) {
                    admobApp.displayLoadedAd();
                    admobApp.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The listener removes itself and requests the next interstitial
                            // before navigating, so the shared ad object is prepared for a later
                            // tap.
                            admobApp.mInterstitialAd.setAdListener(null);
                            admobApp.requestNewInterstitial();
                            Intent intent = new Intent(GrammerActivity.this, SecondActivity.class);
                            intent.putExtra("pageName", page_name);
                            intent.putExtra("htmlName", Name);
                            // position is final so the listener can still read it after the ad
                            // closes; the title is that entry's name from _listschedule.
                            intent.putExtra("title", _listschedule.get(position).get("name"));
                            startActivity(intent);
                        }
                    });
                }else {
                    Intent intent = new Intent(GrammerActivity.this, SecondActivity.class);
                    intent.putExtra("pageName", page_name);
                    intent.putExtra("htmlName", Name);
                    intent.putExtra("title", _listschedule.get(position).get("name"));
                    startActivity(intent);
                }

            }
        });


    }





    /**
     * Returns the display width in pixels.
     */
    public int getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    /**
     * Same as getwidth but returns the height in pixels; both read the display metrics anew on
     * each call.
     */
    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }




}
