package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothClass;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.solvitra.wirelesspcmouse.keyboard.kk.R;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.BluetoothManager;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import computer.ShadowBluetoothHidDevice;
import computer.StartApp;

/**
 * Runs the app as a user does: the manifest's launcher with the stand-in computer paired, the
 * computer picked, and the pad the launcher opens. Each test starts from a fresh process state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final Map<Field, Object> config_defaults = new HashMap<>();

    ActivityController<? extends android.app.Activity> launcher;
    ActivityController<MousePadActivity> pad_controller;
    MousePadActivity pad;
    Intent pad_intent;

    @Before
    public void fresh_process() throws Exception {
        for (Field f : Config.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                if (!config_defaults.containsKey(f)) {
                    config_defaults.put(f, copy(f.get(null)));
                }
                f.set(null, copy(config_defaults.get(f)));
            }
        }
        BluetoothManager fresh = ReflectionHelpers.callConstructor(BluetoothManager.class);
        for (Field f : BluetoothManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(BluetoothManager.getInstance(), f.get(fresh));
            }
        }
    }

    private static Object copy(Object value) {
        return value instanceof String[] ? ((String[]) value).clone() : value;
    }

    /**
     * Stops the app and starts a new process; saved settings stay.
     */
    void restart() throws Exception {
        stop_pad();
        fresh_process();
        launcher = null;
        pad = null;
    }

    @After
    public void stop_pad() {
        if (pad != null && !pad.isFinishing()) {
            pad_controller.pause().stop();
        }
    }

    /**
     * Starts the launcher with a paired desktop computer.
     */
    void start_launcher() {
        start_launcher("Office PC", BluetoothClass.Device.COMPUTER_DESKTOP);
    }

    void start_launcher(String name, int device_class) {
        try {
            launcher = StartApp.launch(name, device_class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /**
     * Picks the first paired device and opens the pad the launcher starts.
     */
    MousePadActivity open_pad() {
        if (launcher == null) {
            start_launcher();
        }
        ListView list = launcher.get().findViewById(R.id.paired_list);
        shadowOf(list).performItemClick(0);
        idle();
        follow_to_pad();
        return pad;
    }

    void follow_to_pad() {
        pad_intent = shadowOf(launcher.get()).getNextStartedActivity();
        pad_controller = Robolectric.buildActivity(MousePadActivity.class, pad_intent).setup();
        pad = pad_controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        pad.findViewById(id).performClick();
        idle();
    }

    /**
     * Reports the computer received with this id, once the pad's key queue is empty: keyboard
     * reports as "key/mod", consumer ones as the usage, mouse ones as "buttons,x,y,wheel,pan".
     */
    List<String> sent(int report_id) {
        long end = System.currentTimeMillis() + 5000;
        while (pad != null && !pad.key_event_arraylist.isEmpty() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        List<String> out = new ArrayList<>();
        synchronized (ShadowBluetoothHidDevice.reports) {
            for (byte[] r : ShadowBluetoothHidDevice.reports) {
                if (r[0] == 1 && report_id == 1) {
                    out.add(String.format("%02X/%02X", r[3], r[1]));
                } else if (r[0] == 3 && report_id == 3) {
                    out.add(String.format("%02X%02X", r[2], r[1]));
                } else if (r[0] == 2 && report_id == 2) {
                    out.add(r[1] + "," + r[2] + "," + r[3] + "," + r[4] + "," + r[5]);
                }
            }
        }
        return out;
    }

    /**
     * Opens the overflow menu (the title bar's more icon) and returns its list of items.
     */
    android.widget.ListView overflow() {
        click(R.id.ivMore);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return find_list(popup.getContentView());
    }

    private static android.widget.ListView find_list(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = find_list(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Titles of the overflow menu's visible items.
     */
    List<String> overflow_items() {
        android.widget.ListView list = overflow();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /**
     * Picks the item with this id from the overflow menu.
     */
    void menu(int id) {
        android.widget.ListView list = overflow();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, id);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /**
     * The visible banner button in the given banner whose text or tag is name.
     */
    View banner_button(int banner, String name) {
        android.view.ViewGroup group = pad.findViewById(banner);
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            String label = v instanceof android.widget.Button ? ((android.widget.Button) v).getText().toString() : "" + v.getTag();
            if (label.equals(name) && v.getVisibility() == View.VISIBLE) {
                return v;
            }
        }
        throw new AssertionError("no button " + name);
    }

    List<String> keys() {
        return sent(1);
    }

    /**
     * One touch event on a view, at raw screen position (x, y).
     */
    static void touch(View view, int action, float x, float y, int pointers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + 50 * i;
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
