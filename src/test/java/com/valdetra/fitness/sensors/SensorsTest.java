/*
 * Drives the sensors screen end to end with Robolectric's shadowed Bluetooth adapter, devices and
 * GATT clients. Each test reaches Sensors_MainActivity from MainActivity through the drawer, feeds
 * devices to the scan callback the screen registered, and checks the list views, the device
 * repository and shared preferences. setUp resets the two Bluetooth singletons and stores a
 * signed-in user and one friend; store() adds a sensor owned by the user before start() is called.
 * The GATT test adds services to the shadow client the app opened and replays notifications
 * through its callback.
 */
package com.valdetra.fitness.sensors;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.DragEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.Screens;
import com.valdetra.fitness.activities.MainActivity;
import com.valdetra.fitness.activities.Sensors_MainActivity;
import com.valdetra.fitness.activities.Session_MainActivity;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.User;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.services.bluetooth.helper.BluetoothDeviceManager;
import com.valdetra.fitness.services.bluetooth.helper.BluetoothDeviceScanner;
import com.valdetra.fitness.utils.helper.sharedPreferences.ComplexSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sensors screen with Robolectric's Bluetooth adapter, devices and GATT clients as the sensors.
 * Drags need the legacy graphics (a view drags only from a valid surface); the picture, native ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SensorsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadowed default adapter; its registered LE scan callbacks are what the tests call to report
     * devices.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Inserted anew in each setUp; its id, read after insertOrUpdate, owns the friend and every
     * stored sensor.
     */
    private User user;
    private Friend friend;

    /**
     * Runs before any activity starts, so the reset singletons and the stored user are in place
     * when the screen first loads.
     */
    @Before
    public void setUp() throws Exception {
        // bindService binds the app's own BluetoothLEService
        System.setProperty("robolectric.bindRealServices", "true");
        // The Bluetooth singletons keep the first activity; each test has a new application
        for (Class<?> singleton : Arrays.asList(BluetoothDeviceManager.class, BluetoothDeviceScanner.class)) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // Setting the static "instance" field to null makes the next getInstance build a fresh
            // object bound to this test's application.
            instance.set(null, null);
        }
        user = new User(null, "Ada", "Lovelace", "Ada Lovelace", "ada@example.com", "", 60.0);
        UserRepository.insertOrUpdate(context, user);
        // The accountname preference names the stored user as the signed-in one, so MainActivity
        // goes on to the main screen rather than the welcome screen.
        context.getSharedPreferences("nsoriafitness", Context.MODE_PRIVATE).edit().putString("accountname", "ada@example.com").commit();
        // Owned by the user's id.
        friend = new Friend(user.getId(), null, "7", "Grace", "Hopper", "Grace Hopper", "grace@example.com", null);
        FriendRepository.insertOrUpdate(context, friend);
        // Turned on before start(), since the tests expect a scan callback to be registered once
        // the screen is up.
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Cleared so real-service binding does not carry over to other test classes in the same
        // JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void scannedSensorsAreDraggedOntoTheUserAndAFriend() {
        Sensors_MainActivity activity = start();
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        // The empty scan record leaves only the device's name, address and RSSI for the row to
        // show.
        scan.onLeScan(device("00:11:22:33:44:01", "HR-A"), -60, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:02", "HR-B"), -75, new byte[0]);
        // Lets the posted list updates run and the rows lay out before their texts are read.
        idle();
        ListView found = (ListView) activity.findViewById(R.id.lv_sensors_new);
        // Each row shows name, address and the RSSI in parentheses.
        assertTrue(Screens.texts(found).containsAll(Arrays.asList(
                "HR-A", "00:11:22:33:44:01", "(-60)", "HR-B", "00:11:22:33:44:02", "(-75)")));

        ExpandableListView persons = (ExpandableListView) activity.findViewById(R.id.elv_sensors_persons);
        // Child 0 is the user's group row; the drag always takes the scan list's first row, here
        // HR-A.
        drag(found, persons.getChildAt(0));
        // rows now: the user, HR-A, the friend
        drag(found, persons.getChildAt(2));

        // Each drop is stored: HR-A's owner is the user, HR-B's friend id is the friend.
        assertEquals(user.getId().longValue(), ValdetraBleDeviceRepository.getValdetraBluetoothDeviceByAddress(context, "00:11:22:33:44:01").getUserId());
        assertEquals(friend.getId().longValue(), ValdetraBleDeviceRepository.getValdetraBluetoothDeviceByAddress(context, "00:11:22:33:44:02").getFriendId());
        List<String> rows = Screens.texts(persons);
        // retainAll keeps only the four names, in list order, so this checks each sensor sits
        // right under its owner.
        rows.retainAll(Arrays.asList("Ada Lovelace", "Grace Hopper", "HR-A", "HR-B"));
        assertEquals(Arrays.asList("Ada Lovelace", "HR-A", "Grace Hopper", "HR-B"), rows);
        // Both dropped sensors have left the scan list.
        assertEquals(0, found.getCount());
    }

    @Test
    public void theManagerConnectsAStoredSensorOnceStopsTheScanAndEasyConnectsTheNearest() {
        String address = store("00:11:22:33:44:05", "HR-E");
        // Puts the stored device into the available-sensors preference list before the screen
        // starts.
        new ComplexSharedPreferences<>(context, "AVAILABLE_SENSORS_PREFS", Context.MODE_PRIVATE).putObject("MyAvailableSensors_KEY",
                Arrays.asList(ValdetraBleDeviceRepository.getValdetraBluetoothDeviceByAddress(context, address)));
        start();
        // The stored sensor comes into sight of the scan.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device(address, "HR-E"), -60, new byte[0]);
        BluetoothDeviceManager manager = BluetoothDeviceManager.getInstance(context);
        // a workout start activates the stored sensors in sight, as often as it likes
        manager.activateAvailableBleDevices();
        // A second call must not open a second connection: the count stays 1.
        manager.activateAvailableBleDevices();
        assertEquals(1, manager.getConnectedDevicesList().size());

        manager.stopScanning();
        // Stopping removes every LE scan callback from the adapter.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // Starts a new scan, read back below as the single callback.
        manager.easyConnectScan();
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        scan.onLeScan(device("00:11:22:33:44:06", "HR-F"), -80, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:07", "HR-G"), -50, new byte[0]);
        // HR-F is seen twice and improves to -70, still weaker than HR-G's -50.
        scan.onLeScan(device("00:11:22:33:44:06", "HR-F"), -70, new byte[0]);
        // Three seconds lets the easy-connect scan finish and choose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The strongest signal wins: HR-G at -50, not the device seen most often or last.
        assertEquals("00:11:22:33:44:07", manager.getEasyConnectResult().getAddress());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aConnectedSensorSendsItsHeartRateAndShowsItsBattery() throws Exception {
        String address = store("00:11:22:33:44:03", "HR-C");
        Sensors_MainActivity activity = start();
        ExpandableListView persons = (ExpandableListView) activity.findViewById(R.id.elv_sensors_persons);
        // Clicking the sensor row under the user, child 1, makes the app open a GATT client for
        // it.
        persons.performItemClick(persons.getChildAt(1), 1, 0);

        // The client opened by the click, the first one the shadow device recorded.
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(address)).getBluetoothGatts().get(0);
        ShadowBluetoothGatt sensor = shadowOf(gatt);
        // Heart rate measurement 2a37 in service 180d, notify only; its value is set later, before
        // each callback.
        BluetoothGattCharacteristic heartRate = characteristic(sensor, "180d", "2a37", BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
        // The 2902 descriptor is where notifications are switched on; the check after connecting
        // reads that write back.
        heartRate.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        sensor.allowCharacteristicNotification(heartRate);
        // Battery level 2a19 in service 180f, readable, holding 77.
        characteristic(sensor, "180f", "2a19", BluetoothGattCharacteristic.PROPERTY_READ, new byte[]{77});
        final List<String> heartRates = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records each heart-rate broadcast as "address value".
                heartRates.add(intent.getStringExtra("EXTRA_DATA_DEVICE_ADDRESS") + " " + intent.getStringExtra("EXTRA_DATA"));
            }
        }, new IntentFilter("heartrateUpdate"));

        // Connecting leads to discovery of the added services; the last bytes written must be the
        // notification switch.
        sensor.notifyConnection(address);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, sensor.getLatestWrittenBytes());
        // Flags 0: bit 0 clear, so the value is the UINT8 72.
        heartRate.setValue(new byte[]{0, 72});
        sensor.getGattCallback().onCharacteristicChanged(gatt, heartRate);
        // Flags 1: bit 0 set, so the value is UINT16 little-endian 0x012C = 300.
        heartRate.setValue(new byte[]{1, 0x2C, 0x01});
        sensor.getGattCallback().onCharacteristicChanged(gatt, heartRate);
        idle();

        assertEquals(Arrays.asList(address + " 72", address + " 300"), heartRates);
        // The battery level read from 2a19 shows in the person list.
        assertTrue(Screens.texts(persons).contains("77"));
        // The connected-sensors preference holds a JSON array of addresses, and is empty again
        // after disconnection.
        assertEquals("[\"" + address + "\"]", connectedSensors());
        // An unstored sensor shows in the scan list for the picture.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device("00:11:22:33:44:05", "HR-E"), -70, new byte[0]);
        idle();
        Screens.png(activity, "sensors");
        sensor.notifyDisconnection(address);
        assertEquals("[]", connectedSensors());
    }

    @Test
    public void aRemovedSensorLeavesTheListAndTheDatabase() {
        String address = store("00:11:22:33:44:04", "HR-D");
        ExpandableListView persons = (ExpandableListView) start().findViewById(R.id.elv_sensors_persons);
        // A long press on the stored sensor's row, child 1, asks for confirmation.
        persons.getOnItemLongClickListener().onItemLongClick(persons, persons.getChildAt(1), 1, 0);
        // Confirming removes the sensor.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(Screens.texts(persons).contains("HR-D"));
        assertNull(ValdetraBleDeviceRepository.getValdetraBluetoothDeviceByAddress(context, address));
    }

    /** From the app's start: the main screen, its drawer's "Sensors" entry. */
    private Sensors_MainActivity start() {
        // With the stored current user, MainActivity starts Session_MainActivity, which is then
        // built from the captured intent.
        Session_MainActivity main = next(Robolectric.buildActivity(MainActivity.class).setup().get(), Session_MainActivity.class);
        // The drawer's "Sensors" entry starts the sensors screen.
        Screens.drawer(main, "Sensors");
        Sensors_MainActivity activity = next(main, Sensors_MainActivity.class);
        idle();
        return activity;
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Robolectric only records started activities; the next one is taken, its target class
        // checked, and it is built from that same intent so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs what is due, and the next frames' layout. */
    private static void idle() {
        // Advancing the paused main looper 50 ms runs everything due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Pulse-rate device class, alongside the name, as a heart-rate sensor reports.
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.HEALTH_PULSE_RATE));
        return device;
    }

    /** Holds the scan list's first row, as a long press does; the drag starts, then drops on the target. */
    private static void drag(ListView found, View target) {
        // The long press must be consumed; it starts the drag, whose clip data Robolectric's
        // window manager keeps.
        assertTrue(found.getOnItemLongClickListener().onItemLongClick(found, found.getChildAt(0), 0, 0));
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            // The target gets the start and then the drop, both carrying that clip data.
            target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setClipData(ShadowWindowManagerGlobal.getLastDragClipData()).build());
        }
        // Lets the drop's list and database updates settle.
        idle();
    }

    private String store(String address, String name) {
        ValdetraBluetoothDevice device = new ValdetraBluetoothDevice(address);
        device.initDefaultValues();
        device.setName(name);
        device.setUserId(user.getId());
        // Owned by the test user, so it is listed under the user's row as child 1.
        ValdetraBleDeviceRepository.insertOrUpdate(context, device);
        return address;
    }

    private static UUID uuid(String assignedNumber) {
        // Expands onto the Bluetooth base UUID: "180d" becomes
        // 0000180d-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + assignedNumber + "-0000-1000-8000-00805f9b34fb");
    }

    private static BluetoothGattCharacteristic characteristic(ShadowBluetoothGatt gatt, String service, String uuid, int property, byte[] value) {
        // Each characteristic gets its own new primary service.
        BluetoothGattService gattService = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(uuid), property, 0);
        characteristic.setValue(value);
        gattService.addCharacteristic(characteristic);
        // Registered as discoverable, so it appears when the app discovers services after
        // connecting.
        gatt.addDiscoverableService(gattService);
        return characteristic;
    }

    private String connectedSensors() {
        // The raw stored string, or null if nothing was ever written.
        return context.getSharedPreferences("CONNECTED_USER_SENSORS_PREFS", Context.MODE_PRIVATE).getString("MyConnectedUserSensors", null);
    }
}
