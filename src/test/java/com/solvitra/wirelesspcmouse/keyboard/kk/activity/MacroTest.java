/*
 * Exercises macro edit mode: picking a slot on the macro bar, building a key sequence from banner
 * modifiers and typed characters, naming and saving it, clearing a slot, and each way out of edit
 * mode back to the bare pad. Slots are held in Config.macro_name and Config.macro_text, and a
 * saved macro survives restart() and plays back as key reports. assert_bare_pad confirms the state
 * after edit mode in two ways: which views are visible, and a pointer move that must reach the
 * computer.
 */
package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvitra.wirelesspcmouse.keyboard.kk.R;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import computer.ShadowBluetoothHidDevice;

/**
 * Macro edit mode, the macro bar, and macros kept across starts.
 */
public class MacroTest extends AppTestBase {

    /**
     * Enters edit mode from the menu, checks the prompt in the status field, then clicks the slot
     * button in roottop3 that carries the given label.
     */
    private void pick_slot(String name) {
        menu(R.id.action_macro_edit);
        assertEquals("Click a Macro to edit", Config.status_field.getText().toString());
        banner_button(R.id.roottop3, name).performClick();
        idle();
    }

    private String shown() {
        return ((TextView) pad.findViewById(R.id.macrotextfield)).getText().toString();
    }

    /**
     * Out of edit mode on the bare pad: no panel, the typing field shown and the pointer moving.
     */
    private void assert_bare_pad() {
        assertEquals(View.INVISIBLE, pad.findViewById(R.id.tableLayout1).getVisibility());
        assertEquals(View.INVISIBLE, pad.findViewById(R.id.tableLayout2).getVisibility());
        assertEquals(View.VISIBLE, pad.findViewById(R.id.macrotextfield).getVisibility());
        View mouse = pad.findViewById(R.id.mouseview);
        // A 10 px horizontal move must give the pointer report "0,10,0,0,0", which shows the pad
        // sends movement again. The recorded reports are cleared afterwards so later checks start
        // empty.
        touch(mouse, ACTION_DOWN, 100, 100, 1);
        touch(mouse, ACTION_MOVE, 110, 100, 1);
        touch(mouse, ACTION_UP, 110, 100, 1);
        assertTrue(sent(2).contains("0,10,0,0,0"));
        ShadowBluetoothHidDevice.reports.clear();
    }

    @Test
    public void a_macro_is_built_named_saved_and_played_after_a_restart() throws Exception {
        open_pad();
        pick_slot("Macro #3");
        banner_button(R.id.roottop, "ctrl").performClick();
        EditText typing = pad.findViewById(R.id.TextView01);
        typing.append("c");
        typing.append(":");
        // The shown text joins entries with " + " and ends in "_"; ctrl, 'c' and ':' each became
        // one entry.
        assertEquals("ctrl + c + :_", shown());
        // macrodelchar removes the last entry, ':' here.
        click(R.id.macrodelchar);
        assertEquals("ctrl + c_", shown());
        click(R.id.macrosave);

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty name shows a toast and leaves the dialog open, so the second
        // confirm, after "copy" is entered, is the one that saves.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Macro name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        ((EditText) shadowOf(ask).getView()).setText("copy");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        // Save keeps edit mode over the pad; a pad touch leaves it
        touch(pad.findViewById(R.id.mouseview), ACTION_DOWN, 100, 100, 1);
        assertEquals("Macro edit has been cancelled", ShadowToast.getTextOfLatestToast());
        assert_bare_pad();
        // editing sent nothing to the computer
        assertEquals(Collections.emptyList(), keys());

        restart();
        open_pad();
        menu(R.id.action_keys);
        banner_button(R.id.roottop3, "copy").performClick();
        // After the restart the slot button carries the saved name "copy", and one click plays the
        // macro as a single press, "06/01", then the release.
        assertEquals(Arrays.asList("06/01", "00/00"), keys());
    }

    @Test
    public void saving_an_empty_macro_deletes_the_slot_and_each_way_out_of_edit_mode_lands_on_the_bare_pad() {
        // Slot 0 is filled before the pad opens, so its button is labelled "old".
        Config.macro_name[0] = "old";
        Config.macro_text[0] = "x";
        open_pad();
        pick_slot("old");
        click(R.id.macroclear);
        Button save = pad.findViewById(R.id.macrosave);
        // Once the slot is cleared, the save button reads "Delete". Pressing it resets slot 0 to
        // the default name "Macro #1" with empty text.
        assertEquals("Delete", save.getText().toString());
        save.performClick();
        idle();
        assertEquals("Macro #1", Config.macro_name[0]);
        assertEquals("", Config.macro_text[0]);
        assert_bare_pad();

        pick_slot("Macro #2");
        // Cancel hides the save button entirely (GONE) and leaves edit mode.
        click(R.id.macrocancel);
        assertEquals(View.GONE, pad.findViewById(R.id.macrosave).getVisibility());
        assert_bare_pad();

        // entering edit closes an open panel
        menu(R.id.action_numpad);
        menu(R.id.action_macro_edit);
        // A second macro-edit menu call leaves edit mode again.
        menu(R.id.action_macro_edit);
        assert_bare_pad();

        // back with no slot picked leaves edit mode
        menu(R.id.action_macro_edit);
        pad.onBackPressed();
        idle();
        // The macro bar has no children after back, so its slot buttons are removed, not just
        // hidden.
        assertEquals(0, ((android.view.ViewGroup) pad.findViewById(R.id.roottop3)).getChildCount());
        assert_bare_pad();
        // Typing still works afterwards: 'a' reaches the computer as one pair.
        click(R.id.ivKeyboard);
        ((TextView) pad.findViewById(R.id.macrotextfield)).append("a");
        assertEquals(Arrays.asList("04/00", "00/00"), keys());
    }
}
