package computer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppQosSettings;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothProfile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the computer, the Bluetooth HID host, which can't run here: Robolectric has no
 * Bluetooth stack and no shadow for BluetoothHidDevice. Named in robolectric.properties, it
 * shadows the phone's HID_DEVICE proxy: it accepts the app's registration, pairs one computer
 * with the phone, takes the app's connection to it (or connects by itself), records every report
 * sent while connected, and can drop the link.
 */
@Implements(BluetoothHidDevice.class)
public class ShadowBluetoothHidDevice {
    /**
     * Each report as sent: its report id, then its data.
     */
    public static final List<byte[]> reports = Collections.synchronizedList(new ArrayList<>());

    private static BluetoothDevice computer;
    private static boolean connected;
    private static Executor executor;
    private static BluetoothHidDevice.Callback callback;

    /**
     * Pairs a computer of the given name and device class with the phone and hands the app the
     * HID_DEVICE proxy. Installing the app grants it its normal Bluetooth permission.
     */
    public static BluetoothDevice install(String name, int device_class) {
        reports.clear();
        connected = false;
        callback = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH);
        computer = adapter.getRemoteDevice("00:1A:7D:DA:71:13");
        shadowOf(computer).setName(name);
        shadowOf(computer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, device_class)));
        shadowOf(adapter).setBondedDevices(Collections.singleton(computer));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_DEVICE, Shadow.newInstanceOf(BluetoothHidDevice.class));
        return computer;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * The computer connects to the phone by itself.
     */
    public static void computerConnects() {
        set_connected(true);
    }

    /**
     * The computer drops the link.
     */
    public static void dropLink() {
        set_connected(false);
    }

    private static void set_connected(boolean state) {
        connected = state;
        BluetoothHidDevice.Callback to = callback;
        executor.execute(() -> to.onConnectionStateChanged(computer,
                state ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED));
    }

    @Implementation
    protected boolean registerApp(BluetoothHidDeviceAppSdpSettings sdp, BluetoothHidDeviceAppQosSettings inQos,
                                  BluetoothHidDeviceAppQosSettings outQos, Executor executor,
                                  BluetoothHidDevice.Callback callback) {
        ShadowBluetoothHidDevice.executor = executor;
        ShadowBluetoothHidDevice.callback = callback;
        executor.execute(() -> callback.onAppStatusChanged(null, true));
        return true;
    }

    @Implementation
    protected boolean connect(BluetoothDevice device) {
        if (callback == null || !device.equals(computer)) {
            return false;
        }
        set_connected(true);
        return true;
    }

    @Implementation
    protected boolean disconnect(BluetoothDevice device) {
        if (!connected || !device.equals(computer)) {
            return false;
        }
        set_connected(false);
        return true;
    }

    @Implementation
    protected boolean sendReport(BluetoothDevice device, int id, byte[] data) {
        if (!connected || !device.equals(computer)) {
            return false;
        }
        byte[] report = new byte[data.length + 1];
        report[0] = (byte) id;
        System.arraycopy(data, 0, report, 1, data.length);
        reports.add(report);
        return true;
    }
}
