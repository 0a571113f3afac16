package com.solvitra.wirelesspcmouse.keyboard.kk.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;

/**
 * Turns the pad's key, media, mouse and scroll events into HID reports for the computer that
 * BluetoothManager has connected. Each send returns true only when the report went out.
 */
public class HideDataSender {
    private static final HideDataSender instance = new HideDataSender();

    public static HideDataSender getInstance() {
        return instance;
    }

    public BluetoothDevice getBluetoothdevice() {
        return BluetoothManager.getInstance().host;
    }

    /**
     * Keyboard report: modifier bits, a reserved byte and one key usage (0 = all keys up).
     */
    public boolean send_key_event(byte code, byte mod) {
        return send(BluetoothManager.REPORT_KEYBOARD, new byte[]{mod, 0, code, 0, 0, 0, 0, 0});
    }

    /**
     * Consumer control usage given by its low byte; 0 releases.
     */
    public boolean send_key_event_media(byte low) {
        return send_key_event_media(low, (byte) 0);
    }

    public boolean send_key_event_media(byte low, byte high) {
        return send(BluetoothManager.REPORT_CONSUMER, new byte[]{low, high});
    }

    /**
     * Buttons are bit 0 left, bit 1 right, bit 2 middle. A move beyond the report's range is sent
     * as its largest step in that direction.
     */
    public boolean send_mouse_event(byte buttons, int dx, int dy) {
        return send(BluetoothManager.REPORT_MOUSE, new byte[]{buttons, clamp(dx), clamp(dy), 0, 0});
    }

    /**
     * y turns the wheel, x pans horizontally.
     */
    public boolean send_mouse_scroll_event(int x, int y) {
        return send(BluetoothManager.REPORT_MOUSE, new byte[]{0, 0, 0, clamp(y), clamp(x)});
    }

    private static byte clamp(int value) {
        return (byte) Math.max(-127, Math.min(127, value));
    }

    private boolean send(int id, byte[] report) {
        BluetoothHidDevice hid_device = BluetoothManager.getInstance().hid_device;
        BluetoothDevice host = BluetoothManager.getInstance().host;
        return hid_device != null && host != null && hid_device.sendReport(host, id, report);
    }
}
