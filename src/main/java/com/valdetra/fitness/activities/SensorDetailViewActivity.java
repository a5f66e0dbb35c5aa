/*
 * Shows the details and live values of one sensor, named by the "sensorname" extra of the
 * launching intent. onCreate starts SensorService with that name in a one-item key list, binds to
 * it, and registers SensorDetailReceiver for local "SensorObserver" broadcasts. Once the binding
 * connects, the connection asks the service to update the detail view for this key, and the
 * receiver writes each broadcast's extras into the text views. onDestroy reverses the setup: it
 * stops the service listener, unbinds and unregisters the receiver.
 */
package com.valdetra.fitness.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.valdetra.fitness.R;
import com.valdetra.fitness.services.sensors.SensorService;
import com.valdetra.fitness.utils.interfaces.IConstants;

import java.util.ArrayList;

public class  SensorDetailViewActivity extends Activity implements IConstants {

	private Intent SensorIntent;
	
	private SensorService mSensorService;
	
	private final int HISTORY_SIZE = 300;
	
	private int counter = 0;

	String sensorKey;
	
	TextView tv_detail_sensor_name;
	TextView tv_detail_sensor_version;
	TextView tv_detail_sensor_vendor;
	TextView tv_detail_sensor_type;
	TextView tv_detail_sensor_power;
	TextView tv_detail_sensor_res;
	TextView tv_detail_sensor_mindelay;
	TextView tv_detail_sensor_maxRange;
	TextView tv_detail_sensor_resEventCount;
	TextView tv_detail_sensor_maxEventCount;
	
	TextView tv_value0_detail;
	TextView tv_value1_detail;
	TextView tv_value2_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensor_logger_detailview);
		
		/*Widget references*/
		tv_detail_sensor_name = (TextView) findViewById(R.id.sensor_name_detail);
		tv_detail_sensor_version = (TextView) findViewById(R.id.sensor_version_detail);
		tv_detail_sensor_vendor = (TextView) findViewById(R.id.sensor_vendor_detail);
		tv_detail_sensor_type = (TextView) findViewById(R.id.sensor_type_detail);
		tv_detail_sensor_power = (TextView) findViewById(R.id.sensor_power_detail);
		tv_detail_sensor_res = (TextView) findViewById(R.id.sensor_res_detail);
		tv_detail_sensor_mindelay = (TextView) findViewById(R.id.sensor_mindelay_detail);
		tv_detail_sensor_maxRange = (TextView) findViewById(R.id.sensor_maxRange_detail);
		tv_detail_sensor_resEventCount = (TextView) findViewById(R.id.sensor_resEventCount_detail);
		tv_detail_sensor_maxEventCount = (TextView) findViewById(R.id.sensor_maxEventCount_detail);
		
		tv_value0_detail = (TextView) findViewById(R.id.sensor_value0_detail);
		tv_value1_detail = (TextView) findViewById(R.id.sensor_value1_detail);
		tv_value2_detail = (TextView) findViewById(R.id.sensor_value2_detail);
		
		// The service takes a list of keys; here it holds only the launching sensor's name, which
		// is null if the extra is absent.
		ArrayList<String> keyList = new ArrayList<>();
		sensorKey = this.getIntent().getStringExtra("sensorname");
		keyList.add(sensorKey);	
		SensorIntent = new Intent(SensorDetailViewActivity.this,
				SensorService.class);	
		// The action and the extra key use the same "startingLogger" string.
		SensorIntent.setAction("startingLogger");
		SensorIntent.putStringArrayListExtra("startingLogger", keyList);
		startService(SensorIntent);
		// Up in the action bar is routed to onBackPressed by onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		// Only the name view is set here; every other detail view is filled only by
		// SensorDetailReceiver.
		tv_detail_sensor_name.setText(sensorKey);
		
		// Binding follows startService, so the service keeps running until stopped on its own
		// terms; unbinding alone in onDestroy does not end it. The bind supplies mSensorService,
		// which sends the sensor's details and lets onDestroy stop the listener.
		bindService(SensorIntent, mConnection, BIND_AUTO_CREATE);
		
        // onServiceConnected is delivered later on the main thread, after onCreate returns, so
        // this receiver is in place before the connection asks the service for details.
        LocalBroadcastManager.getInstance(this).registerReceiver(SensorDetailReceiver,
        		new IntentFilter("SensorObserver"));		
	}
	
	
	@Override
	protected void onDestroy() {
	  super.onDestroy();
	  
	  // The service may not be connected yet if the activity is closed right away
	  if (mSensorService != null) {
	    mSensorService.unregisterListener();
	  }
	  
	  Toast.makeText(getApplicationContext(),"Logging for "+sensorKey+" was stopped",
	  Toast.LENGTH_SHORT).show();
	  
	  // The bind was made in onCreate, so unbinding happens whether or not the connection ever
	  // arrived.
	  unbindService(mConnection);

	  
	  // Unregistering stops further broadcasts from writing to the views of a destroyed activity.
	  LocalBroadcastManager.getInstance(this).unregisterReceiver(SensorDetailReceiver);
	}
	
	/**
	 * Sets mSensorService on connect and clears it on disconnect, which is why onDestroy checks it
	 * for null.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className,
				IBinder service) {

			SensorService.SensorBinder binder =
					(SensorService.SensorBinder) service;
			mSensorService = binder.getService();
			// This call needs the service reference, so it cannot happen before the connection is
			// made.
			mSensorService.updateDetailView(sensorKey);

			Toast.makeText(getApplicationContext(),"Logging for "+sensorKey+" was started",
						Toast.LENGTH_SHORT).show();

		}

		public void onServiceDisconnected(ComponentName className) {
			mSensorService = null;
		}
	};


	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Only the Up (home) item is handled here; any other item goes to the superclass.
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	  /**
	   * Each broadcast rewrites all ten views it touches, and a missing extra shows its default.
	   * For example, an intent carrying only v0 = 9.81 shows value0 " 9.81" but also resets
	   * version, type, power, res, minDelay and maxRange to 0 and vendor to "n/a". The name and
	   * the two event-count views are never changed here.
	   */
	  public BroadcastReceiver SensorDetailReceiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		    	
		        float v0 = 0.0f;
		        float v1 = 0.0f;
		        float v2 = 0.0f;
		        float power = 0.0f;
		        float maxRange = 0.0f;
		        float res = 0.0f;
		        int minDelay = 0;
		        int type = 0;
		        int version = 0;
		        String vendor = "n/a";

	            if (intent.hasExtra("v0")) {
	            	v0 = intent.getFloatExtra("v0", 0.0f);
	            }
	            if (intent.hasExtra("v1")) {
	            	v1 = intent.getFloatExtra("v1", 0.0f);
	            }
	            if (intent.hasExtra("v2")) {
	            	v2 = intent.getFloatExtra("v2", 0.0f);
	            }	            
	            if (intent.hasExtra("power")) {
	            	power = intent.getFloatExtra("power", 0.0f);
	            }
	            if (intent.hasExtra("maxRange")) {
	            	maxRange = intent.getFloatExtra("maxRange", 0.0f);
	            }
	            if (intent.hasExtra("res")) {
	            	res = intent.getFloatExtra("res", 0.0f);
	            }
	            if (intent.hasExtra("minDelay")) {
	            	minDelay = intent.getIntExtra("minDelay", 0);
	            }
	            if (intent.hasExtra("type")) {
	            	type = intent.getIntExtra("type", 0);
	            }
	            if (intent.hasExtra("version")) {
	            	version = intent.getIntExtra("version", 0);
	            }
	            if (intent.hasExtra("vendor")) {
	            	vendor = intent.getStringExtra("vendor");
	            }

	            // Each value gets a leading space and is turned into text by string concatenation,
	            // so an int 3 shows as " 3".
	            tv_detail_sensor_version.setText(" " + version);
	            tv_detail_sensor_vendor.setText(" " + vendor);
	            tv_detail_sensor_type.setText(" " + type);
	            tv_detail_sensor_power.setText(" " + power);
	            tv_detail_sensor_res.setText(" " + res);
	            tv_detail_sensor_mindelay.setText(" " + minDelay);
	            tv_detail_sensor_maxRange.setText(" " + maxRange);
	            tv_value0_detail.setText(" " + v0);
	            tv_value1_detail.setText(" " + v1);
	            tv_value2_detail.setText(" " + v2);
		    }
	  };
	  
}
