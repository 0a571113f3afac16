/*
 * Drives the pad view with synthetic touches and checks the pointer reports compared through
 * sent(2) as comma-separated fields. As the expected lists show, the first field is the button,
 * the next two are x and y movement, and the last two are vertical and horizontal scroll. The
 * tests cover one-finger moves scaled by Config.param_mouse_speed, taps and holds, two-finger
 * scrolling, and the right-click, drag and air-mouse modes. They also cover the Android row, whose
 * keys go out through keys() and sent(3). Config fields set before open_pad() apply from the
 * start; fields set in the middle of a gesture apply from its next move.
 */
package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothClass;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.solvitra.wirelesspcmouse.keyboard.kk.R;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Arrays;
import java.util.Collections;

/**
 * The pad: pointer, clicks, scrolling, right-click, drag and air-mouse modes, the Android row.
 */
public class PadTest extends AppTestBase {

    private View pad_view() {
        return pad.findViewById(R.id.mouseview);
    }

    @Test
    public void one_finger_moves_the_pointer_scaled_by_mouse_speed_and_a_quick_lift_clicks() {
        // A speed of 20 doubles the finger's movement: the step of 10, -5 px becomes 20, -10 in
        // the first report.
        Config.param_mouse_speed = 20;
        open_pad();
        touch(pad_view(), ACTION_DOWN, 100, 100, 1);
        touch(pad_view(), ACTION_MOVE, 110, 95, 1);
        // The 1 px and 3 px steps come through the left-click strip but still count for the pad
        // gesture: together they make one 4 px step, sent as 8 at speed 20.
        touch(pad.findViewById(R.id.leftclick), ACTION_MOVE, 111, 95, 1);
        touch(pad.findViewById(R.id.leftclick), ACTION_MOVE, 114, 95, 1);
        // The jump of 186, 305 px, doubled, is past the report range, so both axes are sent as
        // 127.
        touch(pad_view(), ACTION_MOVE, 300, 400, 1);
        // The lift still clicks, adding a press "1,0,0,0,0" and a release after the moves.
        touch(pad_view(), ACTION_UP, 300, 400, 1);
        // a 1 px step is below the dead zone and is kept for the next; a long move is clamped
        assertEquals(Arrays.asList("0,20,-10,0,0", "0,8,0,0,0", "0,127,127,0,0", "1,0,0,0,0", "0,0,0,0,0"), sent(2));
    }

    @Test
    public void a_tap_clicks_a_hold_keeps_the_button_down_and_an_armed_ctrl_ctrl_clicks() throws Exception {
        open_pad();
        touch(pad_view(), ACTION_DOWN, 100, 100, 1);
        touch(pad_view(), ACTION_UP, 100, 100, 1);
        assertEquals(Arrays.asList("1,0,0,0,0", "0,0,0,0,0"), sent(2));

        touch(pad_view(), ACTION_DOWN, 100, 100, 1);
        // Holding 600 ms presses the button before any lift, so a third report, a press, appears
        // before UP.
        Thread.sleep(600);
        assertEquals(3, sent(2).size());
        touch(pad_view(), ACTION_UP, 100, 100, 1);
        assertEquals(Arrays.asList("1,0,0,0,0", "0,0,0,0,0", "1,0,0,0,0", "0,0,0,0,0"), sent(2));

        menu(R.id.action_keys);
        // With ctrl armed from the keys banner, the tap sends a key report that holds only the
        // ctrl modifier, "00/01", followed by the release.
        banner_button(R.id.roottop, "ctrl").performClick();
        touch(pad_view(), ACTION_DOWN, 100, 100, 1);
        touch(pad_view(), ACTION_UP, 100, 100, 1);
        assertEquals(Arrays.asList("00/01", "00/00"), keys());
    }

    @Test
    public void two_fingers_scroll_natural_or_inverted_scaled_by_scroll_speed() {
        open_pad();
        touch(pad_view(), ACTION_DOWN, 100, 100, 1);
        // The second finger landing sends nothing; a 20 px drag down then scrolls 4 in natural
        // mode.
        touch(pad_view(), ACTION_MOVE, 100, 100, 2);
        touch(pad_view(), ACTION_MOVE, 100, 120, 2);
        Config.param_scroll_natural = false;
        Config.param_mouse_wheel_speed = 20;
        // Inverted, at wheel speed 20, a 20 px move on each axis gives -8 vertical and 8
        // horizontal.
        touch(pad_view(), ACTION_MOVE, 120, 140, 2);
        assertEquals(Arrays.asList("0,0,0,4,0", "0,0,0,-8,8"), sent(2));
    }

    @Test
    public void right_click_mode_right_clicks_the_next_touch_and_left_handed_swaps_buttons() {
        open_pad();
        click(R.id.rightclick);
        assertEquals("Mouse right click mode", Config.status_field.getText().toString());
        touch(pad_view(), ACTION_DOWN, 100, 100, 1);
        // The mode lasts one touch: the status clears, and the touch gives button 2 twice, then
        // the release.
        touch(pad_view(), ACTION_UP, 100, 100, 1);
        assertEquals("", Config.status_field.getText().toString());
        assertEquals(Arrays.asList("2,0,0,0,0", "2,0,0,0,0", "0,0,0,0,0"), sent(2));

        // Left-handed mode swaps the buttons, so the same mode now reports button 1.
        Config.param_right_handed_mouse = false;
        click(R.id.rightclick);
        touch(pad_view(), ACTION_DOWN, 100, 100, 1);
        touch(pad_view(), ACTION_UP, 100, 100, 1);
        assertEquals(Arrays.asList("1,0,0,0,0", "1,0,0,0,0", "0,0,0,0,0"), sent(2).subList(3, 6));
    }

    @Test
    public void drag_mode_moves_with_the_left_button_held() {
        open_pad();
        click(R.id.mousedrag);
        assertEquals("Mouse drag mode", Config.status_field.getText().toString());
        touch(pad_view(), ACTION_DOWN, 100, 100, 1);
        touch(pad_view(), ACTION_MOVE, 110, 100, 1);
        // Drag holds button 1 through the move: a single report carries both the button and the 10
        // px step, with no separate press before it.
        assertEquals(Collections.singletonList("1,10,0,0,0"), sent(2));
    }

    @Test
    public void air_mouse_without_a_rotation_sensor_says_so_and_stays_off() {
        open_pad();
        // This test registers no rotation vector sensor, so switching air mouse on shows a toast
        // and leaves the status empty.
        click(R.id.airmouseclick);
        assertEquals("Device does not support accelerometers", ShadowToast.getTextOfLatestToast());
        assertEquals("", Config.status_field.getText().toString());
    }

    @Test
    public void air_mouse_moves_the_pointer_by_the_phone_turning() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotation);
        open_pad();
        click(R.id.airmouseclick);
        assertEquals("Air mouse", Config.status_field.getText().toString());
        // The first event sets the reference orientation. The second, a slight turn, must move the
        // pointer by at least 15 in total, with no button pressed.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0, 0, 0, 1}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0, 0, 0.0087f, 0.99996f}).build());
        String[] move = sent(2).get(0).split(",");
        assertEquals("0", move[0]);
        assertTrue(Math.abs(Integer.parseInt(move[1])) + Math.abs(Integer.parseInt(move[2])) >= 15);
    }

    @Test
    public void android_row_shows_for_a_phone_and_sends_its_keys() {
        // A computer of the smartphone device class makes the Android row visible.
        start_launcher("Pixel", BluetoothClass.Device.PHONE_SMART);
        open_pad();
        assertEquals(View.VISIBLE, pad.findViewById(R.id.tableandroid).getVisibility());
        click(R.id.aback);
        click(R.id.aswitch);
        click(R.id.ahome);
        click(R.id.amenu);
        // Of the four buttons, two go out as key pairs and two as consumer reports in sent(3).
        assertEquals(Arrays.asList("F1/00", "00/00", "2B/04", "00/00"), keys());
        assertEquals(Arrays.asList("0223", "0000", "0040", "0000"), sent(3));
    }

    @Test
    public void bare_pad_after_start_shows_the_click_strips_and_pad_menu_and_no_android_row() {
        open_pad();
        for (int id : new int[]{R.id.leftclick, R.id.rightclick, R.id.mousedrag, R.id.airmouseclick}) {
            assertEquals(View.VISIBLE, pad.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, pad.findViewById(R.id.tableandroid).getVisibility());
        // On a fresh start the overflow menu lists these ten entries in this order.
        assertEquals(Arrays.asList("Text", "Clipboard", "Voice", "Keys", "Macro edit", "Numpad", "Multimedia",
                "Mouse speed", "Air mouse speed", "Scroll speed"), overflow_items());
    }
}
