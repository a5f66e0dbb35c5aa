package com.valdetra.fitness.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.Workshop_FH.WorkshopFH_Fragment;

/**
 * The main screen: a content container (R.id.content_frame) and a navigation drawer whose
 * entries (R.array.drawer_entries) open the app's parts.
 */
public class Session_MainActivity extends FragmentActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_main);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.lv_drawer);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_entries)));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDrawerEntry(position);
            }
        });

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Opens the part of the drawer entry at position (the order of R.array.drawer_entries).
     */
    private void selectDrawerEntry(int position) {
        switch (position) {
            case 0: // Profile
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case 1: // History
                startActivity(new Intent(this, History_MainActivity.class));
                break;
            case 2: // Google Fit
                startActivity(new Intent(this, GoogleFit_SettingsActivity.class));
                break;
            case 3: // Sensor logger
                startActivity(new Intent(this, SensorLoggerActivity.class));
                break;
            case 4: // Workshop
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WorkshopFH_Fragment()).commit();
                break;
            case 5: // Sensors
                startActivity(new Intent(this, Sensors_MainActivity.class));
                break;
        }
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
