/*
 * Loads the sessions once in onCreate into HistoryBeaconAdapter, so sessions added while the list
 * is open appear only after the activity is recreated. A tap starts HistorySum_RootActivity with
 * the session id as the "session_id" extra.
 */
package com.valdetra.fitness.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valdetra.fitness.adapters.HistoryBeaconAdapter;
import com.valdetra.fitness.persistence.repos.SessionRepository;

/**
 * The history: the current user's sessions, newest first; a tap opens that session's summary.
 */
public class History_MainActivity extends ListActivity {

    private HistoryBeaconAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new HistoryBeaconAdapter(this);
        mAdapter.setData(SessionRepository.getAllSessionsFromCurrentUSer(this));
        setListAdapter(mAdapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, HistorySum_RootActivity.class);
        // The list has no header rows, so the clicked position is the adapter index, and getItem
        // returns the session on that row.
        intent.putExtra("session_id", mAdapter.getItem(position).getId());
        startActivity(intent);
    }
}
