/*
 * Checks that text typed on the pad reaches the computer as key reports, whether it comes from the
 * soft keyboard's field, from hardware key events or from a layout table chosen by the saved
 * language. Each test opens the pad, feeds characters or KeyEvents, and compares keys() with an
 * expected list in which every press string is followed by "00/00". Tests that change a Config
 * setting save it and call restart() before opening the pad again, so the new value is read at
 * start.
 */
package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solvitra.wirelesspcmouse.keyboard.kk.R;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Typing: the soft keyboard, hardware keys, the layout tables and the saved language.
 */
public class KeyboardTest extends AppTestBase {

    /**
     * Expected reports for "Hi 5": four characters, each a press followed by "00/00", so eight
     * entries. The soft keyboard test and the hardware key test share it because both must give
     * the same reports.
     */
    private static final java.util.List<String> HI_5 = Arrays.asList("0B/02", "00/00", "0C/00", "00/00", "2C/00", "00/00",
            "22/00", "00/00");

    private void type(String text) {
        type(pad.findViewById(R.id.macrotextfield), text);
    }

    /**
     * Appends one character at a time rather than the whole string, so each edit the field sees
     * adds a single character.
     */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private boolean soft_keyboard_shown() {
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        return shadowOf(imm).isSoftInputVisible();
    }

    @Test
    public void keyboard_icon_opens_the_soft_keyboard_and_typing_reaches_the_computer() {
        open_pad();
        click(R.id.ivKeyboard);
        assertTrue(soft_keyboard_shown());
        assertTrue(pad.findViewById(R.id.macrotextfield).hasFocus());
        type("a@");
        EditText field = pad.findViewById(R.id.macrotextfield);
        // Deleting the '@' from the text, then sending a DEL key event, accounts for the two
        // "2A/00" pairs expected below: one from the field shrinking and one from the key.
        field.getText().delete(1, 2);
        pad.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        pad.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("04/00", "00/00", "1F/02", "00/00", "2A/00", "00/00", "2A/00", "00/00",
                "58/00", "00/00"), keys());
    }

    @Test
    public void the_saved_language_picks_the_layout_table() throws Exception {
        open_pad();
        // With the default language 'z' gives "1D/00" and 'é' sends nothing, so only one pair is
        // expected.
        type("zé");
        assertEquals(Arrays.asList("1D/00", "00/00"), keys());

        Config.param_sprog = "German PC";
        Config.save_registry(RuntimeEnvironment.getApplication());
        restart();
        open_pad();
        // Under "German PC" each of the four characters gives a pair, 'é' included, and 'z'
        // changes from 1D to 1C.
        type("z@é\u4e2d");
        assertEquals(Arrays.asList("1C/00", "00/00", "14/40", "00/00", "2E/00", "00/00", "08/00", "00/00"), keys());

        // a key of the variant's own section wins over one inherited from the PC layout
        Config.param_sprog = "German MAC";
        Config.save_registry(RuntimeEnvironment.getApplication());
        restart();
        open_pad();
        type("|\\");
        assertEquals(Arrays.asList("24/04", "00/00", "24/06", "00/00"), keys());
    }

    @Test
    public void keyboard_start_mode_opens_the_soft_keyboard() throws Exception {
        Config.param_startmode = "Keyboard";
        Config.save_registry(RuntimeEnvironment.getApplication());
        restart();
        open_pad();
        // Runs the main looper three seconds ahead, so any delayed request to show the soft
        // keyboard has run before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(soft_keyboard_shown());
        // Here the text goes into TextView01, not macrotextfield, and must still give the same
        // reports as the hardware keys.
        type(pad.findViewById(R.id.TextView01), "Hi 5");
        assertEquals(HI_5, keys());
    }

    @Test
    public void keys_typed_on_the_pad_just_opened_reach_the_computer() {
        open_pad();
        assertTrue(pad.findViewById(R.id.TextView01).hasFocus());
        for (int code : new int[]{KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_ENTER}) {
            // Only H carries shift, which gives the capital of "Hi 5"; every key gets both a down
            // and an up event.
            int meta = code == KeyEvent.KEYCODE_H ? KeyEvent.META_SHIFT_ON : 0;
            pad.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta));
            pad.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta));
        }
        java.util.List<String> sent = new java.util.ArrayList<>(HI_5);
        // DEL and ENTER add their own pairs after the eight of "Hi 5".
        sent.addAll(Arrays.asList("2A/00", "00/00", "28/00", "00/00"));
        assertEquals(sent, keys());
    }

    @Test
    public void keys_wait_in_the_queue_while_no_computer_is_connected() {
        open_pad();
        computer.ShadowBluetoothHidDevice.dropLink();
        idle();
        type("a");
        // The short sleep gives any sending thread time to run, so the size check below shows the
        // keys were held back rather than sent late.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Two queued entries, the press and the release for 'a', kept while the link is down.
        assertEquals(2, pad.key_event_arraylist.size());
        computer.ShadowBluetoothHidDevice.computerConnects();
        idle();
        // Once the computer reconnects, the queued pair reaches it in order.
        assertEquals(Arrays.asList("04/00", "00/00"), keys());
    }
}
