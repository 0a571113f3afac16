package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvitra.wirelesspcmouse.keyboard.kk.R;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.BluetoothManager;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.Config;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.HideDataSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: loads the saved settings and macros, brings up the HID device and lists the paired
 * devices. Picking one connects to it; once a computer is connected, from here or by itself, the
 * pad opens. Coming back from the pad drops the connection.
 */
public class PairDeviceListActivity extends AppCompatActivity implements BluetoothManager.BluetoothConnectorInterface {
    private static final int PAD_REQUEST = 1;

    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_device_list);
        Config.load_registry(this);

        List<String> names = new ArrayList<>();
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            devices.add(device);
            names.add(device.getName());
        }
        ListView list = findViewById(R.id.paired_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                BluetoothManager.getInstance().connect(devices.get(position)));

        BluetoothManager.getInstance().start(this, this);
    }

    @Override
    public void bluetoothConnected(String deviceName) {
        Config.current_device_name = deviceName;
        Config.current_device_major = HideDataSender.getInstance().getBluetoothdevice().getBluetoothClass().getMajorDeviceClass();
        startActivityForResult(new Intent(this, MousePadActivity.class), PAD_REQUEST);
    }

    @Override
    public void bluetoothDisconnected() {
        Log.e("TAG", "bluetoothDisconnected: ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAD_REQUEST) {
            BluetoothManager.getInstance().setListener(this);
            BluetoothManager.getInstance().disconnect();
        }
    }
}
