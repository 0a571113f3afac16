package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.solvitra.wirelesspcmouse.keyboard.kk.R;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Speed dialogs, the text dialog, clipboard paste and voice input.
 */
public class DialogTest extends AppTestBase {

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void speed_dialogs_save_on_ok_close_on_cancel_and_reset_on_default() throws Exception {
        open_pad();
        menu(R.id.action_mouse_speed);
        Dialog dialog = dialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(15);
        press(dialog, R.id.tv_ok);
        assertFalse(dialog.isShowing());

        menu(R.id.action_air_mouse_speed);
        dialog = dialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(33);
        press(dialog, R.id.txt_cancel);
        assertFalse(dialog.isShowing());

        menu(R.id.action_mouse_scroll_speed);
        dialog = dialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(3);
        press(dialog, R.id.tv_ok);
        menu(R.id.action_mouse_scroll_speed);
        dialog = dialog();
        press(dialog, R.id.txt_default);
        assertEquals(10, ((SeekBar) dialog.findViewById(R.id.seekBar)).getProgress());

        restart();
        open_pad();
        assertEquals(15, Config.param_mouse_speed);
        assertEquals(20, Config.param_airmouse_speed);
        assertEquals(10, Config.param_mouse_wheel_speed);
    }

    @Test
    public void text_dialog_sends_sends_and_clears_and_cancels() {
        open_pad();
        menu(R.id.action_text);
        Dialog dialog = dialog();
        EditText text = dialog.findViewById(R.id.edtText);
        text.setText("ab");
        press(dialog, R.id.tv_ok);
        assertEquals("ab", text.getText().toString());
        press(dialog, R.id.txt_default);
        assertEquals("", text.getText().toString());
        press(dialog, R.id.txt_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("04/00", "00/00", "05/00", "00/00", "04/00", "00/00", "05/00", "00/00"), keys());
    }

    @Test
    public void clipboard_is_typed_an_empty_one_is_reported_and_a_long_one_asks_first() {
        open_pad();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        menu(R.id.action_clipboard);
        assertEquals("Clipboard is empty", shadowOf((AlertDialog) dialog()).getMessage().toString());
        clipboard.setPrimaryClip(ClipData.newRawUri("image", Uri.parse("content://media/external/images/1")));
        menu(R.id.action_clipboard);
        assertEquals("Clipboard is empty", shadowOf((AlertDialog) dialog()).getMessage().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("t", "b"));
        menu(R.id.action_clipboard);
        assertEquals(Arrays.asList("05/00", "00/00"), keys());

        clipboard.setPrimaryClip(ClipData.newPlainText("t", String.join("", Collections.nCopies(801, "c"))));
        menu(R.id.action_clipboard);
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("Do you really want to paste 801 characters", shadowOf(ask).getMessage().toString());
        assertEquals(2, keys().size());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // 1602 reports are queued at once, and the sender takes one every 10 ms
        assertTrue(pad.key_event_arraylist.size() > 1000);
    }

    @Test
    public void voice_types_the_first_result_and_without_a_recognizer_says_so() {
        open_pad();
        menu(R.id.action_voice);
        assertEquals("Voice recognizer not possible on this device", ShadowToast.getTextOfLatestToast());

        Intent recognize = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "speech";
        info.activityInfo.name = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(recognize, info);
        menu(R.id.action_voice);
        Intent asked = shadowOf(pad).getNextStartedActivity();
        assertTrue(RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.getAction()));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hi", "ho")));
        shadowOf(pad).receiveResult(asked, android.app.Activity.RESULT_OK, result);
        assertEquals(Arrays.asList("0B/00", "00/00", "0C/00", "00/00"), keys());
    }
}
