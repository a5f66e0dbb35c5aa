/*
 * Hosts SensorLoggerFragment in an action-bar activity that shows the logo and Up but no title. Up
 * is routed to onBackPressed.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.valdetra.fitness.R;
import com.valdetra.fitness.fragments.SensorLoggerFragment;

public class SensorLoggerActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensor_logger);
		
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The fragment is added on the first onCreate only; after a configuration change the
		// restored fragment is the one in R.id.sensor_name.
		if (savedInstanceState == null)
			getFragmentManager()
			.beginTransaction()
			.add(R.id.sensor_name, new SensorLoggerFragment())
			.commit();

	}
	 @Override
	  public boolean onOptionsItemSelected(MenuItem menuItem) {
	    switch (menuItem.getItemId()) {
	      case android.R.id.home:
	    	  onBackPressed();
	        return true;
	    }
	    return super.onOptionsItemSelected(menuItem);
	  }
	 
	    /**
	     * Only delegates to the default Back handling, so Up and Back behave the same.
	     */
	    @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	    }

}
