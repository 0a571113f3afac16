/*
 * Covers how the pad is reached and left: picking the paired computer in the launcher list, the
 * computer connecting by itself, the confirm dialog that disconnects and exits, and the alert when
 * the link drops. The tests read the connection state from ShadowBluetoothHidDevice and also use
 * it to make the computer connect or drop.
 */
package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitra.wirelesspcmouse.keyboard.kk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import computer.ShadowBluetoothHidDevice;

public class StartTest extends AppTestBase {

    @Test
    public void launcher_lists_the_paired_computer_and_picking_it_opens_the_titled_pad() {
        start_launcher();
        ListView list = launcher.get().findViewById(R.id.paired_list);
        // The one paired computer is listed by its name, which also becomes the pad's title.
        assertEquals("Office PC", list.getAdapter().getItem(0));

        open_pad();

        assertTrue(ShadowBluetoothHidDevice.isConnected());
        assertEquals("Office PC", ((TextView) pad.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void the_computer_connecting_by_itself_opens_the_pad() {
        start_launcher();
        ShadowBluetoothHidDevice.computerConnects();
        idle();
        // No click here: the connection event alone leads the launcher to start the pad.
        follow_to_pad();
        assertEquals("Office PC", ((TextView) pad.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void disconnect_and_exit_leaves_the_pad_and_drops_the_connection_no_stays() {
        open_pad();
        pad.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering no keeps the pad open and the connection up.
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(pad.isFinishing());
        assertTrue(ShadowBluetoothHidDevice.isConnected());

        click(R.id.ivConnect);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertTrue(pad.isFinishing());
        // The pad's result is handed to the launcher by hand, and the connection is gone only
        // after the launcher has handled it.
        shadowOf(launcher.get()).receiveResult(pad_intent, android.app.Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(ShadowBluetoothHidDevice.isConnected());
    }

    @Test
    public void a_dropped_link_tells_the_user() {
        open_pad();
        ShadowBluetoothHidDevice.dropLink();
        // idle() lets the disconnection callback, posted to the app's executor, run before the
        // alert is looked up.
        idle();
        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Bluetooth connection is lost", shadowOf(alert).getMessage().toString());
    }
}
