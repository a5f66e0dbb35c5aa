/*
 * Shows the live heart rate as text. A local-broadcast receiver is registered for
 * HEARTRATE_UPDATE_ACTION in onCreate and unregistered in onDestroy, so it keeps updating while
 * the screen is in the background. Each broadcast's EXTRA_DATA string replaces the shown value,
 * and the action bar's Up button acts as Back.
 */
package com.valdetra.fitness.Workshop_FH;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.widget.TextView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.interfaces.IConstants;

/**
 * 
 * Measurement screen of the workshop: shows the live heart rate the app broadcasts
 *
 */
public class WorkshopFH_Messung extends Activity implements IConstants {

	private TextView tv_heartrate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workshopfh_messung);

		// enable up navigation at actionbar
		if(getActionBar() != null) {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(true);
		}

		tv_heartrate = (TextView) findViewById(R.id.tv_workshop_heartrate);

		// tv_heartrate is found first, so onReceive never sees a null view; the receiver field
		// already exists because field initializers run before onCreate.
		LocalBroadcastManager.getInstance(this).registerReceiver(mHeartRateReceiver,
				new IntentFilter(HEARTRATE_UPDATE_ACTION));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mHeartRateReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private BroadcastReceiver mHeartRateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the extra passes null, which a TextView shows as empty text.
			tv_heartrate.setText(intent.getStringExtra(EXTRA_DATA));
		}
	};
}
