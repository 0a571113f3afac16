/*
 * Tests the numpad (tableLayout1) and multimedia (tableLayout2) panels opened from the overflow
 * menu, the function-key banners in roottop and roottop2, start modes read from saved settings,
 * and back closing a panel. A panel takes the place of the pad view and sends key reports through
 * keys() or consumer reports through sent(3). Once it closes, typing must reach the computer
 * again.
 */
package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvitra.wirelesspcmouse.keyboard.kk.R;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.Config;
import com.solvitra.wirelesspcmouse.keyboard.kk.view.LayoutWrap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The numpad and multimedia panels, the function-key banners, start modes and back.
 */
public class PanelTest extends AppTestBase {

    private int visibility(int id) {
        return pad.findViewById(id).getVisibility();
    }

    @Test
    public void numpad_sends_its_keys_echoes_them_and_back_closes_it() {
        open_pad();
        menu(R.id.action_numpad);
        assertEquals(View.VISIBLE, visibility(R.id.tableLayout1));
        assertEquals(View.INVISIBLE, visibility(R.id.mouseview));
        // Each of these five clicks sends a pair, yet the echo field reads "1+2" after del.
        for (int id : new int[]{R.id.button_1, R.id.button_plus, R.id.button_2, R.id.button_equal, R.id.button_del}) {
            click(id);
        }
        assertEquals("1+2", ((TextView) pad.findViewById(R.id.edtNum)).getText().toString());
        click(R.id.button_enter);
        // Enter and numlock add two more pairs, and after them the echo field is empty.
        click(R.id.button_numlock);
        assertEquals("", ((TextView) pad.findViewById(R.id.edtNum)).getText().toString());
        assertEquals(Arrays.asList("59/00", "00/00", "57/00", "00/00", "5A/00", "00/00", "2E/00", "00/00",
                "2A/00", "00/00", "58/00", "00/00", "53/00", "00/00"), keys());

        pad.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, visibility(R.id.tableLayout1));
        assertEquals(View.VISIBLE, visibility(R.id.mouseview));
        // typing through the keyboard icon still reaches the computer
        click(R.id.ivKeyboard);
        ((TextView) pad.findViewById(R.id.macrotextfield)).append("a");
        // The fourteen numpad entries come first, so the typed 'a' sits at indexes 14 and 15.
        assertEquals(Arrays.asList("04/00", "00/00"), keys().subList(14, 16));
    }

    @Test
    public void multimedia_panel_sends_consumer_keys_and_its_arrows_as_keys() {
        open_pad();
        menu(R.id.action_multimedia);
        assertEquals(View.VISIBLE, visibility(R.id.tableLayout2));
        for (int id : new int[]{R.id.button_soundoff, R.id.button_sound_less, R.id.button_sound_more,
                R.id.button_skip_previous, R.id.button_skip_next, R.id.button_fast_rewind,
                R.id.button_fast_forward, R.id.button_play_pause, R.id.button_arrow_up,
                R.id.button_arrow_down, R.id.button_arrow_left, R.id.button_arrow_right, R.id.button_ok}) {
            click(id);
        }
        // Eight of the thirteen buttons send consumer reports, each followed by "0000"; the four
        // arrows and OK go out as key pairs instead.
        assertEquals(Arrays.asList("00E2", "0000", "00EA", "0000", "00E9", "0000", "00B6", "0000", "00B5", "0000",
                "00B4", "0000", "00B3", "0000", "00CD", "0000"), sent(3));
        assertEquals(Arrays.asList("52/00", "00/00", "51/00", "00/00", "50/00", "00/00", "4F/00", "00/00",
                "58/00", "00/00"), keys());
        pad.onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, visibility(R.id.tableLayout2));
    }

    @Test
    public void banner_shows_wrapped_rows_and_a_sticky_modifier_lasts_one_key() {
        open_pad();
        menu(R.id.action_keys);
        LayoutWrap banner = pad.findViewById(R.id.roottop);
        Button f5 = (Button) banner_button(R.id.roottop, "f5");
        // The banner's computed height must cover at least three rows of button height, and f5
        // must already have a real height from layout.
        assertTrue(banner.gethoejde() >= 3 * f5.getHeight() && f5.getHeight() > 0);
        // every row is laid out, reachable by scrolling the banners
        assertEquals(banner.gethoejde(), banner.getHeight());

        Button ctrl = (Button) banner_button(R.id.roottop, "ctrl");
        ctrl.performClick();
        // An armed modifier is shown in red until a key uses it.
        assertEquals(Color.RED, ctrl.getCurrentTextColor());
        // The first f5 after ctrl carries modifier 01 and the second does not; after that the
        // colour is back to param_color_button.
        f5.performClick();
        banner_button(R.id.roottop, "f5").performClick();
        // sound_off and the two seek buttons on the banner send consumer reports, not key pairs.
        banner_button(R.id.roottop, "sound_off").performClick();
        banner_button(R.id.roottop, "fast_rewind").performClick();
        banner_button(R.id.roottop, "fast_forward").performClick();
        assertEquals(Config.param_color_button, ctrl.getCurrentTextColor());
        assertEquals(Arrays.asList("3E/01", "00/00", "3E/00", "00/00"), keys());
        assertEquals(Arrays.asList("00E2", "0000", "00B4", "0000", "00B3", "0000"), sent(3));

        // a swipe across a button presses nothing
        touch(f5, ACTION_DOWN, 5, 5, 1);
        touch(f5, ACTION_MOVE, 20, 5, 1);
        touch(f5, ACTION_UP, 20, 5, 1);
        f5.performClick();
        // Still four entries: neither the swipe nor the click right after it sent a key.
        assertEquals(4, keys().size());

        menu(R.id.action_keys);
        // Choosing Keys again hides the banner buttons (GONE).
        assertEquals(View.GONE, f5.getVisibility());
    }

    @Test
    public void second_banner_comes_with_param_key2() {
        // Set before open_pad, so the second banner, roottop2, is filled when the pad starts.
        Config.param_key2 = true;
        open_pad();
        menu(R.id.action_keys);
        banner_button(R.id.roottop2, "esc").performClick();
        assertEquals(Arrays.asList("29/00", "00/00"), keys());
    }

    @Test
    public void start_mode_opens_its_panel() throws Exception {
        Config.param_startmode = "Numpad";
        Config.save_registry(RuntimeEnvironment.getApplication());
        restart();
        open_pad();
        assertEquals(View.VISIBLE, visibility(R.id.tableLayout1));
        // A panel opened by the start mode hides the click strips.
        assertEquals(View.INVISIBLE, visibility(R.id.leftclick));

        Config.param_startmode = "Multimedia";
        Config.save_registry(RuntimeEnvironment.getApplication());
        restart();
        open_pad();
        assertEquals(View.VISIBLE, visibility(R.id.tableLayout2));
        // Opening a panel at start sends no keys.
        assertEquals(Collections.emptyList(), keys());
    }
}
