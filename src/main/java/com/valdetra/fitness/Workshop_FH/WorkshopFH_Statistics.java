/*
 * Shows a line chart of random per-student values that the user toggles with seven check boxes.
 * onCreate sets up the chart and registers this activity as the listener on every box, so the
 * chart stays empty until the first toggle. Each toggle makes onCheckedChanged take a snapshot of
 * all seven boxes as CheckBoxListElement objects. setData then rebuilds the whole LineData: a
 * checked box gets a new random series and an unchecked one gets a flat zero series. As a result,
 * every toggle also redraws the other checked students with fresh values.
 */
package com.valdetra.fitness.Workshop_FH;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.valdetra.fitness.R;
import com.valdetra.fitness.utils.helper.StatisticMarkerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 
 * Activity shows the statistics of the workshop
 *
 */
public class WorkshopFH_Statistics extends Activity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Filled with a new LineData by setData on each toggle; it is assigned in onCreate, before any
	 * listener can fire.
	 */
	private LineChart mLineChartWorkshop;
	/**
	 * Labels "0" to "6", built once and shared by every LineData; entry i of each series sits
	 * under label i.
	 */
	private ArrayList<String> xVals;
	/**
	 * Holds only the list most recently built by makeVals or emptyVals; each call allocates a new
	 * list, so datasets never share entries.
	 */
	private ArrayList<Entry> yVals;
	CheckBox check1, check2, check3, check4, check5, check6, check7;
	
    /**
     * Snapshot of every box's state, rebuilt from scratch on each change rather than updated.
     */
    ArrayList<CheckBoxListElement> allCheckedCb; 
    
    /**
     * The seven boxes in student order; this order sets the order of datasets in setData.
     */
    List<CheckBox> allCheckboxes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workshopfh__statistics);
		
		// enable up navigation at actionbar
		if(getActionBar() != null) {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(true);
		}
		
		
		// declare check-boxes
		check1 = (CheckBox) findViewById(R.id.cb_student_1);
		check2 = (CheckBox) findViewById(R.id.cb_student_2);
		check3 = (CheckBox) findViewById(R.id.cb_student_3);
		check4 = (CheckBox) findViewById(R.id.cb_student_4);
		check5 = (CheckBox) findViewById(R.id.cb_student_5);
		check6 = (CheckBox) findViewById(R.id.cb_student_6);
		check7 = (CheckBox) findViewById(R.id.cb_student_7);
		
		allCheckboxes = new ArrayList<CheckBox>();
		allCheckboxes.add(check1);
		allCheckboxes.add(check2);
		allCheckboxes.add(check3);
		allCheckboxes.add(check4);
		allCheckboxes.add(check5);
		allCheckboxes.add(check6);
		allCheckboxes.add(check7);
		
		// set on-change-listener
		for (int i = 0; i < allCheckboxes.size(); i++) {
			// Because no data is set here, the chart shows its no-data text until the first box
			// changes.
			allCheckboxes.get(i).setOnCheckedChangeListener(this);
		}
		
		// initialise datasets of x-axis
		xVals = new ArrayList<String>();
		
		// Seven labels, matching the seven entries per series made by makeVals and emptyVals.
		for (int i = 0; i < 7; i++) {
			xVals.add(i + "");
		}
		
		//refrence to the linechart
		mLineChartWorkshop = (LineChart) findViewById(R.id.lineChart_workshop);
		
		// set optional settings
		mLineChartWorkshop.setDrawYValues(false);
		mLineChartWorkshop.setDrawGridBackground(false);
		mLineChartWorkshop.setDescription("");
		mLineChartWorkshop.setNoDataText("No data available for this training value.");
		mLineChartWorkshop.setDrawVerticalGrid(false);
		mLineChartWorkshop.setDrawHorizontalGrid(true);
		mLineChartWorkshop.setGridColor(getResources().getColor(R.color.app_lightgrey));
		mLineChartWorkshop.setDrawLegend(false);
		mLineChartWorkshop.setYLabelsColor(getResources().getColor(R.color.app_orange));
		mLineChartWorkshop.setXLabelsColor(getResources().getColor(R.color.app_lightgrey));
		mLineChartWorkshop.setDrawBorder(true);
		// Only the left and bottom edges get a border, framing the y and x axes.
		mLineChartWorkshop.setBorderPositions(new BarLineChartBase.BorderPosition[] {BarLineChartBase.BorderPosition.LEFT, BarLineChartBase.BorderPosition.BOTTOM});
		mLineChartWorkshop.setHighlightEnabled(true);

		// custom MarkerView
		StatisticMarkerView markerView = new StatisticMarkerView(this, R.layout.custom_marker_view);

		// set offset to position the MarkerView to center
		markerView.setOffsets(-markerView.getMeasuredWidth() / 2, -markerView.getMeasuredHeight());
		// The offsets shift the marker left by half its measured width and up by its full height,
		// so it sits above the touched point.
		mLineChartWorkshop.setMarkerView(markerView);
	}
	
	
	/**
	 * Handles the changes of the checkboxes.
	 * If one checkbox checked the visibility of the datasets changer correspond to the checkbox.
	 * 
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Built from all seven boxes, not just buttonView, so the chart always matches the
		// complete current selection.
		allCheckedCb = new ArrayList<CheckBoxListElement>();
		
		for (int i = 0; i < allCheckboxes.size(); i++) {
			boolean checkedState = allCheckboxes.get(i).isChecked();
			CheckBoxListElement newElem = new CheckBoxListElement();
			newElem.setCheckedByUser(checkedState);
			newElem.setCheckboxID(allCheckboxes.get(i).getId());
			allCheckedCb.add(newElem);
		}
		setData(allCheckedCb);
	}
	
	/**
	 * Set Data for each dataset
	 * 
	 */
	private void setData(ArrayList<CheckBoxListElement> allCheckedCB) {
		
		// Receives one dataset per box, checked or not, as long as the seven box ids differ, so
		// normally seven datasets in box order.
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		
		for (int i = 0; i < allCheckedCB.size(); i++) {
			
			// A checked box always gets a newly generated series, so earlier values for that
			// student are not kept between toggles.
			if(allCheckedCB.get(i).isCheckedByUser()) {
				
				// Matching on the id rather than on i gives each student a fixed label and color
				// whatever the list order.
				if(allCheckedCB.get(i).getCheckboxID() == check1.getId()) {
					LineDataSet chart = new LineDataSet(makeVals(),"DataSet Student 1");
					chart.setColor(this.getResources().getColor(R.color.app_lightgrey));
					chart.setLineWidth(1.5f);
					chart.setDrawFilled(true);
					chart.setDrawCircles(false);
					dataSets.add(chart);
				}
				
				if(allCheckedCB.get(i).getCheckboxID() == check2.getId()) {
					LineDataSet chart = new LineDataSet(makeVals(),"DataSet Student 2");
					chart.setColor(Color.BLUE);
					chart.setLineWidth(1.5f);
					chart.setDrawFilled(true);
					chart.setDrawCircles(false);
					dataSets.add(chart);
				}
				
				if(allCheckedCB.get(i).getCheckboxID() == check3.getId()) {
					LineDataSet chartSec = new LineDataSet(makeVals(),"DataSet Student 3");
					chartSec.setColor(Color.RED);
					chartSec.setLineWidth(1.5f);
					chartSec.setDrawFilled(true);
					chartSec.setDrawCircles(false);
					dataSets.add(chartSec);
				}
				
				if(allCheckedCB.get(i).getCheckboxID() == check4.getId()) {
					LineDataSet chartSec = new LineDataSet(makeVals(),"DataSet Student 4");
					chartSec.setColor(Color.GREEN);
					chartSec.setLineWidth(1.5f);
					chartSec.setDrawFilled(true);
					chartSec.setDrawCircles(false);
					dataSets.add(chartSec);
				}
				
				if(allCheckedCB.get(i).getCheckboxID() == check5.getId()) {
					LineDataSet chartSec = new LineDataSet(makeVals(),"DataSet Student 5");
					chartSec.setColor(Color.MAGENTA);
					chartSec.setLineWidth(1.5f);
					chartSec.setDrawFilled(true);
					chartSec.setDrawCircles(false);
					dataSets.add(chartSec);
				}
				
				if(allCheckedCB.get(i).getCheckboxID() == check6.getId()) {
					LineDataSet chartSec = new LineDataSet(makeVals(),"DataSet Student 6");
					chartSec.setColor(Color.CYAN);
					chartSec.setLineWidth(1.5f);
					chartSec.setDrawFilled(true);
					chartSec.setDrawCircles(false);
					dataSets.add(chartSec);
				}
				
				if(allCheckedCB.get(i).getCheckboxID() == check7.getId()) {
					LineDataSet chartSec = new LineDataSet(makeVals(),"DataSet Student 7");
					chartSec.setColor(Color.YELLOW);
					chartSec.setLineWidth(1.5f);
					chartSec.setDrawFilled(true);
					chartSec.setDrawCircles(false);
					dataSets.add(chartSec);
				}
				
			}else {
				
				// An unchecked box still adds a thin, black, unfilled series at 0 instead of
				// nothing, keeping one dataset per box.
				LineDataSet chartSec = new LineDataSet(emptyVals(),"Empty Vals");
				chartSec.setColor(Color.BLACK);
				chartSec.setLineWidth(1f);
				chartSec.setDrawCircles(false);
				dataSets.add(chartSec);
			}
		}
		
		// assign data to linechart
		LineData data = new LineData(xVals, dataSets);
		// Replaces the previous data completely; nothing from earlier toggles survives.
		mLineChartWorkshop.setData(data);
		
		// place x-axis labels at the bottom
		XLabels xl = mLineChartWorkshop.getXLabels();
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		
		// Forces a redraw so the new datasets and label position appear at once.
		mLineChartWorkshop.invalidate();
	}
	
	
	/**
	 * Make random values for dataset.
	 * Creates randomvalues between 20 and 79
	 * 
	 * @return	An arraylist of Entrys which comes on Y-axis. 
	 * 
	 */
	private ArrayList<Entry> makeVals() {

		yVals = new ArrayList<Entry>();
		
		
		
		for (int i = 0; i < 7; i++) {
			
			// nextInt(60) yields 0 to 59, so adding 20 gives 20 to 79; for example, 0 becomes 20
			// and 59 becomes 79. A new Random is created for each value.
			int randomValue = new Random().nextInt(60) + 20;
			
			// Entry takes the value first and the x index second, so entry i lines up with xVals
			// label i.
			yVals.add(new Entry(randomValue, i));
		}
		return yVals;
	}
	
	/**
	 * Creates a dataset with values.
	 * These values are necessary to blast the datasets from the chart out.
	 * 
	 * @return	An arraylist of Entrys which comes on Y-axis.
	 * 
	 */
	private ArrayList<Entry> emptyVals() {
	
		// Also overwrites yVals, like makeVals; only the returned list is used by the caller.
		yVals = new ArrayList<Entry>();
		float emptyValue = 0f; 
		
		for (int i = 0; i < 7; i++) {
		
			
			
			// All seven entries are 0 at the same x indices as the random series, giving a flat
			// line along the bottom.
			yVals.add(new Entry(emptyValue, i));
		}
		return yVals;
	}
	

	
	/**
	 * 
	 * Standard-Menu 
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.workshop_fh__statistics, menu);
		return true;
	}
	
	/**
	 * Standard-Options
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any further action.
		if (id == R.id.action_settings) {
			return true;
		} else if (id == android.R.id.home) {
			// The up arrow behaves like the back key and finishes this screen.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Pairs a box's view id with its checked state at the moment of the snapshot; being an inner
	 * class, each instance also holds a reference to the activity.
	 */
	public class CheckBoxListElement {
	    
		/**
		 * Copied from isChecked() during the snapshot, so it does not follow later changes to the
		 * box.
		 */
		boolean isCheckedByUser;
	    int checkboxID;
	    
		public boolean isCheckedByUser() {
			return isCheckedByUser;
		}
		
		public void setCheckedByUser(boolean isCheckedByUser) {
			this.isCheckedByUser = isCheckedByUser;
		}
		public int getCheckboxID() {
			return checkboxID;
		}
		public void setCheckboxID(int checkboxID) {
			this.checkboxID = checkboxID;
		}
	    
	    
	}
}
