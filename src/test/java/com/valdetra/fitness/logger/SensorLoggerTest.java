/*
 * Robolectric tests of the sensor logger: a list of the device's sensors, a start button that
 * starts SensorService with the checked sensors' names, one CSV file per logged sensor, and a
 * detail screen with one sensor's live values. Setup registers two sensors with the shadow sensor
 * manager and creates one SensorService, whose binder is returned for any bind to that component,
 * so the screens and the test share that instance. Robolectric records service starts without
 * running them, so runStartedService hands the last start intent to that instance. After that,
 * send delivers events to whatever listeners the service registered.
 */
package com.valdetra.fitness.logger;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.SensorDetailViewActivity;
import com.valdetra.fitness.activities.SensorLoggerActivity;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.adapters.SensorBeaconAdapter;
import com.valdetra.fitness.models.SensorBeaconModel;
import com.valdetra.fitness.services.sensors.SensorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorLoggerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowSensorManager sensors;
    private Sensor accel, light;
    private ServiceController<SensorService> service;

    @Before
    public void setUp() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Power values 0.25 and 0.75 show in the list as "0.25 mA" and "0.75 mA".
        accel = sensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer", 0.25f);
        light = sensor(Sensor.TYPE_LIGHT, "Light", 0.75f);
        service = Robolectric.buildService(SensorService.class).create();
        // Without this binding, bindService calls from the screens would not reach the service
        // built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SensorService.class), service.get().onBind(null));
    }

    private Sensor sensor(int type, String name, float power) {
        // Sensor has no public setter for its power, so mPower is written by reflection. addSensor
        // makes the sensor appear in the manager's list; the tests rely on the order of adding:
        // accelerometer in row 0, light in row 1, a later sensor in row 2.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        ReflectionHelpers.setField(sensor, "mPower", power);
        sensors.addSensor(sensor);
        return sensor;
    }

    private ListView openList(String png) throws Exception {
        SensorLoggerActivity activity = Robolectric.buildActivity(SensorLoggerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Null skips the screenshot when only the list is needed.
        if (png != null) {
            Screens.png(activity, png);
        }
        return (ListView) activity.findViewById(R.id.sensorlogger_list);
    }

    /** Runs the service with the intent the screen started it with, as Android would. */
    private void runStartedService(List<String> expectedKeys) {
        List<Intent> all = shadowOf(app).getAllStartedServices();
        // The last started intent is the screen's latest request; its "startingLogger" extra, the
        // list of sensor names to log, must equal expectedKeys in order.
        Intent started = all.get(all.size() - 1);
        assertEquals(expectedKeys, started.getStringArrayListExtra("startingLogger"));
        // startCommand passes flags 0 and start id 1 to onStartCommand.
        service.withIntent(started).startCommand(0, 1);
    }

    /** Taps the sensor in this row of the list: its detail screen opens and the service logs it. */
    private ActivityController<SensorDetailViewActivity> openDetail(int row, String sensorName) throws Exception {
        ListView list = openList(null);
        list.performItemClick(list.getChildAt(row), row, row);
        // Only create runs here. The service is started with the tapped sensor's name in between,
        // and the remaining lifecycle steps run afterwards, so the detail screen resumes with the
        // service already logging that sensor.
        ActivityController<SensorDetailViewActivity> detail = Robolectric.buildActivity(SensorDetailViewActivity.class,
                shadowOf(app).getNextStartedActivity()).create();
        runStartedService(Arrays.asList(sensorName));
        return detail.start().postCreate(null).resume().visible();
    }

    private void send(Sensor sensor, float... values) {
        // Every event carries timestamp 1. Idling runs work the listeners posted to the main
        // looper, such as view updates, before the test reads them.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenDrawerEntryOpensTheLogger() {
        Session_MainActivity main = Robolectric.buildActivity(Session_MainActivity.class).setup().get();
        Screens.drawer(main, "Sensor logger");
        assertEquals(SensorLoggerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedLoggerShowsOneList() {
        ActivityController<SensorLoggerActivity> logger = Robolectric.buildActivity(SensorLoggerActivity.class).setup();
        logger.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the sensor_name view holds exactly one child, so the list is not added a
        // second time.
        assertEquals(1, ((ViewGroup) logger.get().findViewById(R.id.sensor_name)).getChildCount());
    }

    @Test
    public void listShowsEachSensorWithNameAndPower() throws Exception {
        // The row texts in adapter order: each name followed by its power and unit.
        assertEquals(Arrays.asList("Accelerometer", "0.25 mA", "Light", "0.75 mA"), Screens.texts(openList("sensorlogger_list")));
    }

    @Test
    public void checkedSensorIsLoggedToItsCsvFile() throws Exception {
        ListView list = openList(null);
        // Only row 0, the accelerometer, is checked before pressing start.
        list.getChildAt(0).findViewById(R.id.sensor_checkBox).performClick();
        list.getRootView().findViewById(R.id.btn_sensorlogger_start).performClick();
        runStartedService(Arrays.asList("Accelerometer"));
        send(accel, 1f, 2f, 3f);
        send(accel, 4f, 5f, 6f);

        // The logger writes into a folder under ValdeTraFitness on external storage; the test
        // takes its first entry, which holds one CSV per logged sensor.
        File day = new File(Environment.getExternalStorageDirectory(), "ValdeTraFitness").listFiles()[0];
        List<String[]> rows = new CSVReader(new FileReader(new File(day, "Accelerometer.csv"))).readAll();
        // A header line plus one line per event sent: 1 + 2 = 3.
        assertEquals(3, rows.size());
        assertArrayEquals(new String[]{"SENSOR_NAME", "TIMESTAMP", "X_AXIS", "Y_AXIS", "Z-AXIS"}, rows.get(0));
        String[] last = rows.get(2);
        // Column 1 holds the timestamp and is not compared. Values are written as floats, so 4f
        // becomes "4.0".
        assertEquals(Arrays.asList("Accelerometer", "4.0", "5.0", "6.0"), Arrays.asList(last[0], last[2], last[3], last[4]));
        // Light was not checked, so it gets no file.
        assertFalse(new File(day, "Light.csv").exists());
    }

    @Test
    public void storageThatCannotBeWrittenLogsNothingAndKeepsRunning() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "ValdeTraFitness");
        // A plain file in the folder's place means the folder cannot be created. The test passes
        // if handling the event throws nothing and the file is still a file.
        assertTrue(folder.createNewFile());
        ListView list = openList(null);
        list.getChildAt(0).findViewById(R.id.sensor_checkBox).performClick();
        list.getRootView().findViewById(R.id.btn_sensorlogger_start).performClick();
        runStartedService(Arrays.asList("Accelerometer"));
        send(accel, 1f, 2f, 3f);
        assertTrue(folder.isFile());
    }

    @Test
    public void detailShowsLiveValuesAndLeavingStopsLogging() throws Exception {
        ActivityController<SensorDetailViewActivity> detail = openDetail(1, "Light");
        send(light, 42f);

        SensorDetailViewActivity activity = detail.get();
        assertEquals("Light", ((TextView) activity.findViewById(R.id.sensor_name_detail)).getText().toString());
        // The screen puts a space before each value; 42f shows as " 42.0", and the power 0.75
        // shows without a unit.
        assertEquals(" 42.0", ((TextView) activity.findViewById(R.id.sensor_value0_detail)).getText().toString());
        assertEquals(" 0.75", ((TextView) activity.findViewById(R.id.sensor_power_detail)).getText().toString());
        assertEquals(" " + Sensor.TYPE_LIGHT, ((TextView) activity.findViewById(R.id.sensor_type_detail)).getText().toString());
        Screens.png(activity, "sensorlogger_detail");

        // After the detail screen is destroyed, the service must no longer be registered as a
        // sensor listener.
        detail.pause().stop().destroy();
        assertFalse(sensors.hasListener(service.get()));
    }

    @Test
    public void listCountFollowsSensorsAddedAndClearedWhileShown() throws Exception {
        ListView list = openList(null);
        SensorBeaconAdapter adapter = (SensorBeaconAdapter) list.getAdapter();
        // Adapter changes reach the list's count at once: one added sensor makes 3, clear makes 0,
        // and adding two makes 2.
        adapter.add(new SensorBeaconModel(sensor(Sensor.TYPE_GYROSCOPE, "Gyroscope", 0.5f)));
        assertEquals(3, list.getCount());
        adapter.clear();
        assertEquals(0, list.getCount());
        adapter.addAll(Arrays.asList(new SensorBeaconModel(accel), new SensorBeaconModel(light)));
        assertEquals(2, list.getCount());
        // Idling 50 ms lets the list lay out its new rows before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(Arrays.asList("Accelerometer", "0.25 mA", "Light", "0.75 mA"), Screens.texts(list));
    }

    @Test
    public void detailShowsTheFirstThreeOfARotationVectorsFourValues() throws Exception {
        // Added after setup, so this sensor is row 2 of the list.
        Sensor rotation = sensor(Sensor.TYPE_ROTATION_VECTOR, "Rotation", 1.5f);
        ActivityController<SensorDetailViewActivity> detail = openDetail(2, "Rotation");
        // Four values are sent; the screen shows the first three, and value1 and value2 are
        // checked as 0.25 and 0.125.
        send(rotation, 0.5f, 0.25f, 0.125f, 0.75f);

        SensorDetailViewActivity activity = detail.get();
        assertEquals(" 0.25", ((TextView) activity.findViewById(R.id.sensor_value1_detail)).getText().toString());
        assertEquals(" 0.125", ((TextView) activity.findViewById(R.id.sensor_value2_detail)).getText().toString());
    }
}
