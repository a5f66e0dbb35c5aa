package com.valdetra.fitness.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.Session;
import com.valdetra.fitness.fragments.History_SummaryView_Frag;
import com.valdetra.fitness.persistence.repos.SessionRepository;
import com.valdetra.fitness.utils.interfaces.IConstants;

/**
 * Hosts the summary fragment for one session and reads that session from the "session_id" extra.
 */
public class HistorySum_RootActivity extends FragmentActivity implements IConstants {

    private Session mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_sum_root);

        long sessionId = getIntent().getLongExtra("session_id", -1);
        mSession = SessionRepository.getSessionById(getApplicationContext(), sessionId);

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayUseLogoEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(true);
        }

        Fragment historySumFrag = new History_SummaryView_Frag();
        // The "HistorySummaryView" tag lets the fragment be found again through the fragment
        // manager. After re-creation the restored fragment is shown, so it is added only once.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.history_sum_rootContainer, historySumFrag, "HistorySummaryView").commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history_sum__root, menu);
        // Sending to Google Fit is hidden from this menu.
        menu.findItem(R.id.action_sendToGoogleFit).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
