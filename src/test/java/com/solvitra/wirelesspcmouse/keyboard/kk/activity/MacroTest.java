package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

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

/**
 * Macro edit mode, the macro bar, and macros kept across starts.
 */
public class MacroTest extends AppTestBase {

    private void pick_slot(String name) {
        menu(R.id.action_macro_edit);
        assertEquals("Click a Macro to edit", Config.status_field.getText().toString());
        banner_button(R.id.roottop3, name).performClick();
        idle();
    }

    private String shown() {
        return ((TextView) pad.findViewById(R.id.macrotextfield)).getText().toString();
    }

    @Test
    public void a_macro_is_built_named_saved_and_played_after_a_restart() throws Exception {
        open_pad();
        pick_slot("Macro #3");
        banner_button(R.id.roottop, "ctrl").performClick();
        EditText typing = pad.findViewById(R.id.TextView01);
        typing.append("c");
        typing.append(":");
        assertEquals("ctrl + c + :_", shown());
        click(R.id.macrodelchar);
        assertEquals("ctrl + c_", shown());
        click(R.id.macrosave);

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Macro name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        ((EditText) shadowOf(ask).getView()).setText("copy");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        // editing sent nothing to the computer
        assertEquals(Collections.emptyList(), keys());

        restart();
        open_pad();
        menu(R.id.action_keys);
        banner_button(R.id.roottop3, "copy").performClick();
        assertEquals(Arrays.asList("06/01", "00/00"), keys());
    }

    @Test
    public void saving_an_empty_macro_deletes_the_slot_and_back_or_cancel_leave_edit_mode() {
        Config.macro_name[0] = "old";
        Config.macro_text[0] = "x";
        open_pad();
        pick_slot("old");
        click(R.id.macroclear);
        Button save = pad.findViewById(R.id.macrosave);
        assertEquals("Delete", save.getText().toString());
        save.performClick();
        idle();
        assertEquals("Macro #1", Config.macro_name[0]);
        assertEquals("", Config.macro_text[0]);

        // still in edit mode with no slot picked: back leaves it
        pad.onBackPressed();
        idle();
        assertEquals(0, ((android.view.ViewGroup) pad.findViewById(R.id.roottop3)).getChildCount());

        pick_slot("Macro #2");
        click(R.id.macrocancel);
        assertEquals(View.GONE, pad.findViewById(R.id.macrosave).getVisibility());
        click(R.id.ivKeyboard);
        ((TextView) pad.findViewById(R.id.macrotextfield)).append("a");
        assertEquals(Arrays.asList("04/00", "00/00"), keys());
    }
}
