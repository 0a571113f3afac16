/*
 * Turns the phone into a remote mouse, keyboard and media controller. Pad touches, rotation-vector
 * readings, banner and panel taps, typed text, clipboard text and voice results all become key,
 * mouse, scroll or media events for the HideDataSender singleton. Unless Config.param_no_buffer is
 * set, key events go into key_event_arraylist; a thread started in onStart drains that list under
 * the shared lock. Mode flags (numpad, multimedia, macro edit, macro display, air mouse, drag,
 * right click and the ctrl, alt and apple latches) decide which panel shows, what the menus offer
 * and how each tap is routed. Macros are colon-separated element strings in Config, built in
 * onClick and replayed by run_macro.
 */
package com.solvitra.wirelesspcmouse.keyboard.kk.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothSocket;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvitra.wirelesspcmouse.keyboard.kk.EUGeneralHelper;
import com.solvitra.wirelesspcmouse.keyboard.kk.R;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.BluetoothManager;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.Config;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.HideDataSender;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.KeyEventModel;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.KeyboardLayout;
import com.solvitra.wirelesspcmouse.keyboard.kk.utils.KeyboardLayoutPC;
import com.solvitra.wirelesspcmouse.keyboard.kk.view.LayoutWrap;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener for every generated banner and macro button, its own
 * rotation-sensor listener for the air mouse, and the Bluetooth listener registered in onCreate,
 * so all three paths share the fields below.
 */
public class MousePadActivity extends AppCompatActivity implements View.OnClickListener, SensorEventListener, BluetoothManager.BluetoothConnectorInterface {
    Dialog conform_dialog;
    LinearLayout tableLayout1;
    ConstraintLayout tableLayout2;
    View mouseview;
    ImageView rightMouse, leftMouse, airMouse, dragMouse;
    ImageView ivBack, ivKeyboard, ivConnect, ivMore;

    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1227;

    private AlertDialog alert_lite;

    /**
     * Layout table chosen by load_sprog. get_keyboard_index looks a character up in column 0 and
     * stops at the first row whose column 0 is 0. Columns 1 and 2 give the key code and modifier
     * that produce the character. A nonzero column 3, with column 4, gives a keystroke that is
     * sent and released first.
     */
    private int[][] my_hid_keyboard;


    /**
     * Parallel to Config.knap_a. For each entry with the x prefix, exactly one of allbuttons and
     * allbuttons_image is filled at that index, depending on whether it named an image; both stay
     * null for other entries.
     */
    private Button[] allbuttons;
    /**
     * Second banner row, parallel to Config.knap_b. It is only allocated when Config.param_key2 is
     * set, so every loop over it checks that flag first.
     */
    private Button[] allbuttons2;

    private ImageButton[] allbuttons_image;
    private ImageButton[] allbuttons_image2;

    /**
     * Kept so update_knap_states can colour the latched modifiers red; each stays null when the
     * banner has no button with that label.
     */
    private Button button_ctrl;
    private Button button_win;
    private Button button_apple;
    private Button button_option;
    private Button button_command;
    private Button button_alt;

    private Button button_ctrl2;
    private Button button_win2;
    private Button button_apple2;
    private Button button_option2;
    private Button button_command2;
    private Button button_alt2;

    /**
     * Mirrors macro_edit for the two menus. update_macro_edit_mode sets it and invalidates the
     * options menu so the macro-edit branch is chosen.
     */
    private boolean macro_edit_mode = false;
    /**
     * Set by update_icon_status while the mouse buttons are shown; together with multimedia_mode
     * it selects the middle menu branch.
     */
    private boolean actionbutton_mode = false;
    private boolean multimedia_mode = false;


    /**
     * Rebuilt with Config.macro_max slots each time a macro bar opens. In display mode empty
     * macros keep a null slot, while in edit mode every slot gets a button. onClick finds the
     * tapped macro by comparing references against this array.
     */
    private Button[] allbuttons_macro;

    /**
     * The macro being edited, as elements joined by colons, for example ctrl:c or a:COLON:ENTER.
     * It is written back to Config.macro_text only on save.
     */
    private String raw_macro = "";
    /**
     * Index of the macro slot being edited, or -1 while edit mode waits for a slot to be chosen;
     * several methods test macro_edit && active_macro == -1 for that waiting state.
     */
    private int active_macro = -1;
    /**
     * True while the macro bar from onmacros is shown; onClick then runs a tapped macro instead of
     * treating it as a key.
     */
    private boolean macro_display = false;
    /**
     * True from entering macro edit until leaving it. The typing watchers check it to route
     * characters into the macro instead of to the computer.
     */
    private boolean macro_edit = false;

    /**
     * Filled by SensorManager.getAngleChange; indexes 0 and 1 become horizontal and vertical
     * pointer motion.
     */
    private final float[] orientationVector = new float[3];
    /**
     * Current and previous rotation matrices. onSensorChanged swaps the two references after each
     * reading, so the next reading overwrites the older one and no array is allocated per event.
     */
    private float[] rotationMatrixCurrent = new float[9];
    private float[] rotationMatrixOld = new float[9];

    private Sensor mSensor;
    private SensorManager mSensorManager;


    /**
     * Pending delayed left press from a pad touch-down. It runs on the Timer's thread after 200 ms
     * unless a release or a movement intervenes first.
     */
    private Timer timer_delay = null;
    /**
     * Volatile because the Timer thread reads it while the UI thread sets it on movement or
     * release.
     */
    private volatile boolean abort_delay = false;


    private final PowerManager.WakeLock powerlock = null;

    private boolean numpad_mode = false; // show numpad

    /**
     * One-shot request set when the start mode is Keyboard; onResume consumes it to bring up the
     * soft keyboard once the window is showing.
     */
    private boolean load_keyboard = false;
    private boolean is_hw_keyboard = false;

    /**
     * Touch-down x on a banner button. A later move more than 6 px away sets ignore_knap_klik, so
     * the scroll gesture does not count as a tap.
     */
    private float last_x_motion = 0;

    private Timer timer_lite = null;
    /**
     * Shared by the touch listeners of every banner and macro button and read by onClick, which
     * ignores the click while it is true.
     */
    private boolean ignore_knap_klik = false;

    private HideDataSender hideDataSender = null;

    /**
     * Last raw screen position of the one-finger pad gesture, compared on each move. -1 means
     * there is no reference yet, so the first move only records a position.
     */
    private int mouse_x = -1;
    private int mouse_y = -1;
    /**
     * Last raw position for two-finger scrolling; reset to -1 on release so the next scroll starts
     * without a jump.
     */
    private int mouse_wheel_x = -1;
    private int mouse_wheel_y = -1;

    boolean ignore_next_up = false;


    /**
     * One-shot right-click mode: the next pad touch-down sends button 2 and clears it. Turning
     * drag mode on also clears it.
     */
    boolean mouse_right_click = false;
    /**
     * True while the rotation sensor is registered and moving the pointer.
     */
    boolean mouse_airmouse_mode = false;
    /**
     * While true, pad and air-mouse motion are sent with button 1 held, as a drag.
     */
    boolean mouse_drag = false;


    /**
     * Latched modifiers from the ctrl, the alt or option, and the apple, command or win buttons.
     * They are ORed into the next key as bits 0x01, 0x04 and 0x08 and cleared once that key has
     * been sent.
     */
    private boolean ctrl_mode = false;
    private boolean alt_mode = false;
    private boolean apple_mode = false;
    /**
     * 1 while the function-key banners are shown, 0 otherwise. load_pop_keyboard sets it to 1 when
     * it shows them.
     */
    public int pop_keyboard_active = 0;

    /**
     * Local echo of what was tapped on the numpad panel. It is display only and is cleared by
     * enter, by numlock and by each back from a panel.
     */
    public EditText edtNum;

    /**
     * Guards key_event_arraylist between the UI thread, which appends, and the sender thread from
     * onStart, which removes.
     */
    private final Object lock = new Object();

    /**
     * FIFO of pending key reports. Producers normally add a press followed by a 0,0 release, so
     * each key is let go before the next one.
     */
    List<KeyEventModel> key_event_arraylist = new ArrayList<>();

    /**
     * Loop condition of the sender thread. onStart sets it true before starting a thread, and
     * onStop sets it false to end it.
     */
    boolean run_thread = true;

    /**
     * Cached by do_beep on first use and looked up again if either is still null.
     */
    public Uri my_notification = null;
    public Ringtone my_ringtone = null;

    TextView tvTitle;
    /**
     * Plain TextView reused by run_macro_element to hand a named macro element to onClick through
     * its tag.
     */
    TextView onclickhelper;
    /**
     * Input target for soft-keyboard text; its watcher in onCreate forwards each change to the
     * computer or into the macro.
     */
    public EditText typing_field;

    BluetoothSocket socket;

    /**
     * Container views of the mouse buttons. update_icon_status shows or hides these, while the
     * ImageViews inside only change icon.
     */
    LinearLayout leftclick, rightclick, mousedrag, airmouseclick, tableandroid;


    /**
     * Picks the layout table whose name equals Config.param_sprog exactly. The tests are
     * independent ifs, so a name that matches none leaves the field unchanged. The last check then
     * falls back to the US table when nothing was ever assigned.
     */
    private void load_sprog() {
        /*---load keyboard language - nede fra config variabler ----*/
        if (Config.param_sprog.compareTo("US") == 0) {
            my_hid_keyboard = KeyboardLayout.usa_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Danish MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.dk_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("Danish PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.dk_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("German MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.german_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("German PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.german_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("British MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.UK_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("British PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.UK_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("French MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.french_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("French PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.french_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Canadan French - CSA MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.canada_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Greek") == 0) {
            my_hid_keyboard = KeyboardLayout.greek_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Finnish PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.finish_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("Finnish MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.finish_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Italian PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.italian_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("Italian MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.italian_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Norwegian PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.norway_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("Norwegian MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.norway_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Portuguese PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.portuguese_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("Portuguese MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.portuguese_hid_keyboard;
        }


        if (Config.param_sprog.compareTo("Russian PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.russian_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("Russian MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.russian_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Spanish - ISO PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.spanish_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("Spanish - ISO MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.spanish_hid_keyboard;
        }

        if (Config.param_sprog.compareTo("Swedish PC") == 0) {
            my_hid_keyboard = KeyboardLayoutPC.swedish_hid_keyboard;
        }
        if (Config.param_sprog.compareTo("Swedish MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.swedish_hid_keyboard;
        }


        if (Config.param_sprog.compareTo("Thai") == 0) {
            my_hid_keyboard = KeyboardLayout.thai_hid_keyboard;
        }


        if (Config.param_sprog.compareTo("Turkish F MAC") == 0) {
            my_hid_keyboard = KeyboardLayout.turkish_hid_keyboard;
        }

        // default US
        if (my_hid_keyboard == null) {
            my_hid_keyboard = KeyboardLayout.usa_hid_keyboard;
        }

    }

    /**
     * Queues one key report, or sends it at once when Config.param_no_buffer is set. Queued events
     * reach the computer through the onStart thread, at most one every 10 ms. A direct send that
     * returns false is only logged, and that event is lost. Callers pass a key code and a modifier
     * byte, and 0,0 as the release.
     */
    public void push_key_event(byte ch, byte mod) {
        if (!Config.param_no_buffer) {
            // add to our own buffer - do them very quickly
            KeyEventModel tmp = new KeyEventModel();

            tmp.put_opcode(ch);
            tmp.put_mod(mod);
            // Locking is needed because the sender thread removes from the same list.
            synchronized (lock) {
                key_event_arraylist.add(tmp);
            }
        } else {
            boolean rv;
            rv = hideDataSender.send_key_event(ch, mod);

            if (!rv) {
                Log.e("jan", "overrun");
            }
        }
    }


    /**
     * Types a whole string through the layout table. Each character found gives a press and a
     * release, preceded by a further press and release when its row has a nonzero column 3.
     * Characters not in the table are skipped silently. The whole string is queued under one hold
     * of the lock, so other producers cannot interleave. It goes to the buffer even when
     * Config.param_no_buffer is set.
     */
    public void my_send_key_string(String string) {
        KeyEventModel tmp;
        int i;
        int length;

        length = string.length();
        synchronized (lock) {
            for (i = 0; i < length; i++) {
                // Example: for hello, with every letter in the table and no prefix keys, this
                // queues 10 events, which the sender thread needs at least 100 ms to drain.
                int tecindex = get_keyboard_index(string.charAt(i));
                if (tecindex != -1) {
                    // The prefix keystroke is sent and released before the main one, so the host
                    // sees two separate key presses.
                    if (my_hid_keyboard[tecindex][3] != 0) {
                        // if secondary char is possible to make
                        tmp = new KeyEventModel();
                        tmp.put_opcode((byte) my_hid_keyboard[tecindex][3]);
                        tmp.put_mod((byte) my_hid_keyboard[tecindex][4]);
                        key_event_arraylist.add(tmp);

                        // release
                        tmp = new KeyEventModel();
                        tmp.put_opcode((byte) 0);
                        tmp.put_mod((byte) 0);
                        key_event_arraylist.add(tmp);
                    }

                    // primary char
                    tmp = new KeyEventModel();
                    tmp.put_opcode((byte) my_hid_keyboard[tecindex][1]);
                    tmp.put_mod((byte) my_hid_keyboard[tecindex][2]);
                    key_event_arraylist.add(tmp);

                    // release
                    tmp = new KeyEventModel();
                    tmp.put_opcode((byte) 0);
                    tmp.put_mod((byte) 0);
                    key_event_arraylist.add(tmp);
                }
            }
        }
    }

    /**
     * Reports whether the device configuration says a QWERTY hardware keyboard is attached.
     */
    private boolean isKeyboardConnected() {
        // Returns true if keyboard is available
        return getResources().getConfiguration().keyboard ==
                Configuration.KEYBOARD_QWERTY;
    }

    /**
     * Wires the multimedia panel. Media buttons call send_key_event_media directly, each followed
     * by a 0x00 report as the release, so they bypass the key buffer. The arrow and OK buttons use
     * push_key_event and so follow the buffer setting.
     */
    private void load_multimedia_listners() {
        findViewById(R.id.button_soundoff).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDataSender.send_key_event_media((byte) 0xe2);
                hideDataSender.send_key_event_media((byte) 0x00);
            }
        });

        ImageButton tmp_ibutton;
        tmp_ibutton = findViewById(R.id.button_sound_less);
        tmp_ibutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDataSender.send_key_event_media((byte) 0xea);
                hideDataSender.send_key_event_media((byte) 0x00);
            }
        });
        // This touch listener runs for every event of a gesture (down, each move and up) and
        // returns false, so the click still follows. One tap therefore sends this button's step at
        // least three times, and moving a held finger keeps sending it.
        tmp_ibutton.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                hideDataSender.send_key_event_media((byte) 0xea);
                hideDataSender.send_key_event_media((byte) 0x00);

                return false;
            }
        });

        tmp_ibutton = findViewById(R.id.button_sound_more);
        tmp_ibutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDataSender.send_key_event_media((byte) 0xe9);
                hideDataSender.send_key_event_media((byte) 0x00);
            }
        });
        // Same touch behaviour as button_sound_less, with this button's media byte.
        tmp_ibutton.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                hideDataSender.send_key_event_media((byte) 0xe9);
                hideDataSender.send_key_event_media((byte) 0x00);

                return false;
            }
        });

        findViewById(R.id.button_skip_previous).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDataSender.send_key_event_media((byte) 0xB6);
                hideDataSender.send_key_event_media((byte) 0x00);
            }
        });

        findViewById(R.id.button_skip_next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDataSender.send_key_event_media((byte) 0xB5);
                hideDataSender.send_key_event_media((byte) 0x00);
            }
        });

        findViewById(R.id.button_fast_rewind).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDataSender.send_key_event_media((byte) 0xB4);
                hideDataSender.send_key_event_media((byte) 0x00);
            }
        });

        findViewById(R.id.button_fast_forward).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDataSender.send_key_event_media((byte) 0xB3);
                hideDataSender.send_key_event_media((byte) 0x00);
            }
        });

        findViewById(R.id.button_play_pause).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideDataSender.send_key_event_media((byte) 0xCD);
                hideDataSender.send_key_event_media((byte) 0x00);
            }
        });


        // Sends the same key codes that the arrow labels on the banner send in onClick, here
        // without any latched modifier.
        findViewById(R.id.button_arrow_up).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                push_key_event((byte) 82, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_arrow_down).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                push_key_event((byte) 81, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_arrow_left).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                push_key_event((byte) 80, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_arrow_right).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                push_key_event((byte) 79, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        // Sends the same code as the numpad enter button and the hardware enter key in onKeyDown,
        // not the 40 that the banner's enter label sends.
        findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                push_key_event((byte) 88, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });
    }

    /**
     * Wires the numpad panel and the macrotextfield watcher. Each numpad key appends its character
     * to edtNum as a local echo, then sends a fixed key code and a release. The = key instead goes
     * through my_send_key_string and the layout table.
     */
    private void load_numpad_listners() {

        /* Numpad */
        findViewById(R.id.button_0).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "0");
                push_key_event((byte) 98, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "1");
                push_key_event((byte) 89, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "2");
                push_key_event((byte) 90, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "3");
                push_key_event((byte) 91, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "4");
                push_key_event((byte) 92, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_5).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "5");
                push_key_event((byte) 93, (byte) 0);
                push_key_event((byte) 0, (byte) 0);

            }
        });

        findViewById(R.id.button_6).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "6");
                push_key_event((byte) 94, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_7).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "7");
                push_key_event((byte) 95, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_8).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "8");
                push_key_event((byte) 96, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_9).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "9");
                push_key_event((byte) 97, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        // Unlike the other numpad keys, = is looked up in the active layout table, so what is sent
        // depends on load_sprog.
        findViewById(R.id.button_equal).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "=");
                my_send_key_string("=");
            }
        });

        findViewById(R.id.button_div).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "/");
                push_key_event((byte) 84, (byte) 0);
                push_key_event((byte) 0, (byte) 0);

            }
        });

        findViewById(R.id.button_mul).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "*");
                push_key_event((byte) 85, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_minus).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "-");
                push_key_event((byte) 86, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_plus).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + "+");
                push_key_event((byte) 87, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_dot).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText(edtNum.getText() + ".");
                push_key_event((byte) 99, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        // Enter and numlock clear the echo instead of appending to it.
        findViewById(R.id.button_enter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText("");
                push_key_event((byte) 88, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        // The echo loses its last character only when it is not empty. The backspace code is sent
        // either way, so the computer still gets a delete while the echo is blank.
        findViewById(R.id.button_del).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!edtNum.getText().toString().equals("")) {
                    String str = edtNum.getText().toString();
                    str = str.substring(0, str.length() - 1);
                    edtNum.setText(str);
                }
                push_key_event((byte) 42, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        findViewById(R.id.button_numlock).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edtNum.setText("");
                push_key_event((byte) 83, (byte) 0);
                push_key_event((byte) 0, (byte) 0);
            }
        });

        // Outside macro edit this field acts like typing_field: deletions become backspace and any
        // other change sends a character.
        EditText macrotextfield = findViewById(R.id.macrotextfield);

        macrotextfield.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (macro_edit) {
                    // display_raw_macro writes the macro here while editing
                    return;
                }
                try {
                    Log.e("TAG", "back: " + s.toString());
                    // A shrinking change counts as one backspace, however many characters were
                    // removed.
                    if (count < before) {
                        // backpressed
                        push_key_event((byte) 42, (byte) 0);
                        push_key_event((byte) 0, (byte) 0);
                    } else {
                        // Sends the last character of the whole text, not the inserted one. Typing
                        // c at the end of ab sends c, but typing it between a and b still sends b.
                        // An empty text makes substring(-1) throw; the catch swallows that, so
                        // nothing is sent.
                        my_send_key_string("" + s.toString().substring(s.length() - 1));
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Forwards the hardware DEL and ENTER keys as the backspace code and the enter code used
     * elsewhere. It still passes every key to the superclass, so the system handles back and other
     * keys as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.e("IME_TEST", "DEL KEY" + event);
        if (keyCode == KeyEvent.KEYCODE_DEL) {

            push_key_event((byte) 42, (byte) 0);
            push_key_event((byte) 0, (byte) 0);
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {

            push_key_event((byte) 88, (byte) 0);
            push_key_event((byte) 0, (byte) 0);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gets the sensor manager and the rotation-vector sensor on first use, then registers for
     * readings every 10000 microseconds, that is every 10 ms. Without such a sensor, air mouse
     * mode is switched back off and a toast is shown.
     */
    public void startSensor() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }

        if (mSensor == null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }

        if (mSensor == null) {
            update_status_field();
            mouse_airmouse_mode = false;
            Toast.makeText(this, "Device does not support accelerometers", Toast.LENGTH_LONG).show();
            return;
        }

        mSensorManager.registerListener(this, mSensor, 10000);
    }

    /**
     * Called only while mouse_airmouse_mode is true. onairmouse sets that flag just before
     * startSensor creates mSensorManager, so the manager exists here.
     */
    public void stopSensor() {
        mSensorManager.unregisterListener(this);
    }

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: views and title, the layout table, the shared Config
        // message and status fields, the hidden panels, panel listeners, the sender singleton, the
        // mouse buttons, both banner rows, the pad touch routing and the typing watcher. Then come
        // the start mode and the toolbar actions. Any exception stops the rest of the setup and is
        // only printed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mousepad);

        try {
            ivBack = findViewById(R.id.ivBack);
            ivKeyboard = findViewById(R.id.ivKeyboard);
            ivConnect = findViewById(R.id.ivConnect);
            ivMore = findViewById(R.id.ivMore);
            tvTitle = findViewById(R.id.tvTitle);
            edtNum = findViewById(R.id.edtNum);

            if (Config.param_show_in_title && Config.current_device_name != null) {
                tvTitle.setText(Config.current_device_name);
            } else {
                tvTitle.setText("Mouse Pad");
            }
            // Loaded before any listener can type, since my_send_key_string and get_keyboard_index
            // read my_hid_keyboard.
            load_sprog();

            // These are static Config fields, so other code that writes status text or messages
            // reaches this activity's views through them.
            Config.messagetext = findViewById(R.id.messagetexttext);
            Config.messagetext.setText("");

            Config.status_field = findViewById(R.id.statusfieldtext);
            Config.status_field.setText("");


            tableLayout1 = findViewById(R.id.tableLayout1);
            tableLayout2 = findViewById(R.id.tableLayout2);

            mouseview = findViewById(R.id.mouseview);

            // The numpad and multimedia panels start hidden; update_numpad_multimedia_screen and
            // my_onBackPressed switch them later.
            tableLayout1.setVisibility(View.INVISIBLE);
            tableLayout2.setVisibility(View.INVISIBLE);

            load_numpad_listners();
            load_multimedia_listners();


            // Registers this activity with the BluetoothManager singleton, so a dropped link
            // reaches bluetoothDisconnected and then lost_bt_connection. A failure here is only
            // logged.
            try {
                hideDataSender = HideDataSender.getInstance();
                BluetoothManager.getInstance().setListener(this);
                Log.e("TAG", "onCreate: "+hideDataSender.getBluetoothdevice() );

            } catch (Exception ex) {
                Log.e("TAG", "onCreate: "+socket );

            }

            /*------------ load icon listners ------------- */

            mousedrag = findViewById(R.id.mousedrag);
            rightclick = findViewById(R.id.rightclick);
            leftclick = findViewById(R.id.leftclick);
            airmouseclick = findViewById(R.id.airmouseclick);

            dragMouse = findViewById(R.id.dragMouse);
            rightMouse = findViewById(R.id.rightMouse);
            leftMouse = findViewById(R.id.leftMouse);
            airMouse = findViewById(R.id.airMouse);

            tableandroid = findViewById(R.id.tableandroid);

            // Shows the mouse buttons that Config allows, and hides the row of Android keys when
            // the connected device's major class is COMPUTER.
            update_icon_status(true, false, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);

            /* ---------- load Function keys ------------- */
            allbuttons = new Button[Config.knap_a.length];
            // Config.knap_a entries that start with x become buttons in roottop. For xf1 the label
            // is f1. For ximage_sound_off, the text after the seventh character (sound_off) names
            // an image button.
            allbuttons_image = new ImageButton[Config.knap_a.length];
            for (int i = 0; i < Config.knap_a.length; i++) {
                if (Config.knap_a[i] != null) {
                    if (Config.knap_a[i].startsWith("x")) {
                        String xtmp = Config.knap_a[i].substring(1);
                        if (xtmp.startsWith("image_")) {
                            // substring(7) of the original entry skips both the x and image_,
                            // giving the same text as xtmp.substring(6).
                            xtmp = Config.knap_a[i].substring(7);
                            allbuttons_image[i] = add_button_image(xtmp, false);
                        } else {
                            allbuttons[i] = add_button(xtmp, 1);
                        }

                        // Modifier buttons are remembered by label for update_knap_states. For
                        // image entries allbuttons[i] is null, so a match there stores null.
                        if (xtmp.compareTo("ctrl") == 0) {
                            button_ctrl = allbuttons[i];
                        }
                        if (xtmp.compareTo("alt") == 0) {
                            button_alt = allbuttons[i];
                        }
                        if (xtmp.compareTo("win") == 0) {
                            button_win = allbuttons[i];
                        }
                        if (xtmp.compareTo("apple") == 0) {
                            button_apple = allbuttons[i];
                        }
                        if (xtmp.compareTo("option") == 0) {
                            button_option = allbuttons[i];
                        }
                        if (xtmp.compareTo("command") == 0) {
                            button_command = allbuttons[i];
                        }
                    }
                }
            }


            // The second row, from Config.knap_b into roottop2, is built the same way, but only
            // when Config.param_key2 is set.
            if (Config.param_key2) {
                allbuttons2 = new Button[Config.knap_b.length];
                allbuttons_image2 = new ImageButton[Config.knap_b.length];
                for (int i = 0; i < Config.knap_b.length; i++) {
                    if (Config.knap_b[i] != null) {
                        if (Config.knap_b[i].startsWith("x")) {
                            String xtmp = Config.knap_b[i].substring(1);
                            if (xtmp.startsWith("image_")) {
                                xtmp = Config.knap_b[i].substring(7);
                                allbuttons_image2[i] = add_button_image(xtmp, true);
                            } else {
                                allbuttons2[i] = add_button(xtmp, 2);
                            }

                            if (xtmp.compareTo("ctrl") == 0) {
                                button_ctrl2 = allbuttons2[i];
                            }
                            if (xtmp.compareTo("alt") == 0) {
                                button_alt2 = allbuttons2[i];
                            }
                            if (xtmp.compareTo("win") == 0) {
                                button_win2 = allbuttons2[i];
                            }
                            if (xtmp.compareTo("apple") == 0) {
                                button_apple2 = allbuttons2[i];
                            }
                            if (xtmp.compareTo("option") == 0) {
                                button_option2 = allbuttons2[i];
                            }
                            if (xtmp.compareTo("command") == 0) {
                                button_command2 = allbuttons2[i];
                            }
                        }
                    }
                }
            }

            /* load Mouse panel */
            findViewById(R.id.mouseview).setOnTouchListener(new View.OnTouchListener() {
                // Pad touches go to the two-argument onTouchEvent below, which holds all pointer,
                // click and scroll logic.
                public boolean onTouch(View v, MotionEvent event) {
                    return MousePadActivity.this.onTouchEvent(v, event);
                }


            });

            // The left-click area uses the same handler, so it works like the pad: a short still
            // tap clicks and sliding moves the pointer.
            findViewById(R.id.leftclick).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return MousePadActivity.this.onTouchEvent(v, event);
                }
            });

            if (key_event_arraylist != null)
                key_event_arraylist.clear();


            typing_field = findViewById(R.id.TextView01);
            typing_field.requestFocus();
            // While a macro slot is picked, typing lands here and each character, or a deletion
            // as backspace, is added to the macro. Outside macro edit it goes to the computer as
            // from macrotextfield.
            typing_field.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The typed text is the last character of the inserted range, at start + count
                    // - 1. Pasting xy at position 3 gives start 3 and count 2, so only the y at
                    // index 4 is used. Any shrink becomes a backspace marker.
                    String typed = count < before ? "\b" : s.subSequence(start + count - 1, start + count).toString();
                    if (macro_edit) {
                        if (active_macro != -1) {
                            add_to_macro(typed);
                        }
                    } else if (count < before) {
                        push_key_event((byte) 42, (byte) 0);
                        push_key_event((byte) 0, (byte) 0);
                    } else {
                        my_send_key_string(typed);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Status text gets the opposite colour of the background. Subtracting from 0xffffff
            // flips each colour channel, and OR with 0xff000000 makes it opaque. A background of
            // 0xff202020 gives 0xffdfdfdf.
            Config.status_field.setTextColor(0xffffff - Config.param_color_bg | 0xff000000);

            /* set startup mode */
            update_status_field();
            // Multimedia and Numpad open their panel now; Keyboard is deferred through
            // load_keyboard to onResume.
            if (Config.param_startmode != null) {
                if (Config.param_startmode.compareTo("Multimedia") == 0) {
                    onmultimedia();
                }
                if (Config.param_startmode.compareTo("Numpad") == 0) {
                    onnumpad();
                }
                if (Config.param_startmode.compareTo("Keyboard") == 0) {
                    load_keyboard = true;
                }
            }
            // Right click, air mouse and drag are toggles. The four Android-row buttons send fixed
            // reports directly through hideDataSender.
            rightclick.setOnClickListener(view -> onmouse_right_click());
            airmouseclick.setOnClickListener(view -> onairmouse());
            mousedrag.setOnClickListener(view -> onmouse_drag_mode());
            findViewById(R.id.aback).setOnClickListener(view -> onandroid_back());
            findViewById(R.id.ahome).setOnClickListener(view -> onandroid_home());
            findViewById(R.id.amenu).setOnClickListener(view -> onandroid_menu());
            findViewById(R.id.aswitch).setOnClickListener(view -> onandroid_switch());
            ivBack.setOnClickListener(view -> onBackPressed());
            // Toggles the soft keyboard and focuses macrotextfield, so typed characters go through
            // that field's watcher.
            ivKeyboard.setOnClickListener(view -> {
                InputMethodManager inputMgr = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(0, 0);
                onkeyboard();
                findViewById(R.id.macrotextfield).requestFocus();

            });
            // Goes through ondisconnect, which ends in my_onBackPressed, so with no panel open it
            // asks for confirmation before leaving.
            ivConnect.setOnClickListener(view -> ondisconnect());
            ivMore.setOnClickListener(view -> {
                popup(ivMore);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overflow menu anchored to ivMore. It uses the same three branches as onCreateOptionsMenu,
     * but in the middle branch keyboard and disconnect stay hidden here while the options menu
     * shows them. Clicks dispatch as in onOptionsItemSelected.
     */
    private void popup(ImageView imageView) {
        PopupMenu popupMenu = new PopupMenu(this, imageView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());

        MenuItem keyboard = popupMenu.getMenu().findItem(R.id.action_keyboard);
        MenuItem disconnect = popupMenu.getMenu().findItem(R.id.action_disconnect);
        MenuItem voice = popupMenu.getMenu().findItem(R.id.action_voice);
        MenuItem help = popupMenu.getMenu().findItem(R.id.help_item);
        MenuItem numpad = popupMenu.getMenu().findItem(R.id.action_numpad);
        MenuItem multimedia = popupMenu.getMenu().findItem(R.id.action_multimedia);
        MenuItem reset = popupMenu.getMenu().findItem(R.id.action_reset);
        MenuItem bluetooth = popupMenu.getMenu().findItem(R.id.action_bluetooth);
        MenuItem keys = popupMenu.getMenu().findItem(R.id.action_keys);
        MenuItem mouse_speed = popupMenu.getMenu().findItem(R.id.action_mouse_speed);
        MenuItem mouse_scroll_speed = popupMenu.getMenu().findItem(R.id.action_mouse_scroll_speed);
        MenuItem text = popupMenu.getMenu().findItem(R.id.action_text);
        MenuItem clipboard = popupMenu.getMenu().findItem(R.id.action_clipboard);
        MenuItem air_mouse_speed = popupMenu.getMenu().findItem(R.id.action_air_mouse_speed);

        // Macro edit hides every item looked up here.
        if (macro_edit_mode) {
            numpad.setVisible(false);
            multimedia.setVisible(false);
            text.setVisible(false);
            keyboard.setVisible(false);
            air_mouse_speed.setVisible(false);
            disconnect.setVisible(false);
            voice.setVisible(false);
            clipboard.setVisible(false);
            keys.setVisible(false);
            mouse_speed.setVisible(false);
            mouse_scroll_speed.setVisible(false);
            help.setVisible(false);
            reset.setVisible(false);
            bluetooth.setVisible(false);

        } else if (actionbutton_mode || multimedia_mode) {
            // With the mouse buttons or a panel active, the text, voice, clipboard, speed, numpad
            // and multimedia items show; keys shows only outside multimedia mode.
            keyboard.setVisible(false);
            text.setVisible(true);
            disconnect.setVisible(false);
            voice.setVisible(true);
            clipboard.setVisible(true);

            if (!multimedia_mode) {
                keys.setVisible(true);
            } else {
                keys.setVisible(false);
            }

            mouse_speed.setVisible(true);
            mouse_scroll_speed.setVisible(true);
            air_mouse_speed.setVisible(true);
            help.setVisible(false);
            numpad.setVisible(true);
            multimedia.setVisible(true);
            reset.setVisible(false);
            bluetooth.setVisible(false);

        } else {
            // Otherwise only help, reset and bluetooth are offered.
            numpad.setVisible(false);
            multimedia.setVisible(false);
            text.setVisible(false);
            keyboard.setVisible(false);
            air_mouse_speed.setVisible(false);
            disconnect.setVisible(false);
            voice.setVisible(false);
            clipboard.setVisible(false);
            keys.setVisible(false);
            mouse_speed.setVisible(false);
            mouse_scroll_speed.setVisible(false);
            help.setVisible(true);
            reset.setVisible(true);
            bluetooth.setVisible(true);

        }

        // Each id is tested separately; since the ids differ, at most one action runs. The
        // listener returns true for every item, including items with no action here.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                //noinspection SimplifiableIfStatement
                if (id == android.R.id.home) {
                    onBackPressed();
                }

                if (id == R.id.action_disconnect) {
                    ondisconnect();
                }

                if (id == R.id.action_voice) {
                    onvoice();
                }

                if (id == R.id.action_numpad) {

                    onnumpad();
                }

                if (id == R.id.action_multimedia) {

                    onmultimedia();
                }

                if (id == R.id.action_keys) {
                    onkeys();
                }

                if (id == R.id.action_macro_edit) {
                    onmacros_edit();
                }

                if (id == R.id.action_clipboard) {

                    onclipboard();
                }

                if (id == R.id.action_mouse_speed) {
                    onmousespeed();
                }

                if (id == R.id.action_air_mouse_speed) {
                    onairmousespeed();
                }

                if (id == R.id.action_mouse_scroll_speed) {
                    onmousewheelspeed();
                }

                if (id == R.id.action_text) {
                    ontext();
                }

                if (id == R.id.action_keyboard) {

                    InputMethodManager inputMgr = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.toggleSoftInput(0, 0);
                    onkeyboard();
                    findViewById(R.id.macrotextfield).requestFocus();

                }

                return true;
            }
        });

        popupMenu.show();

    }


    /**
     * Rebuilt after the invalidateOptionsMenu calls in update_icon_status and
     * update_macro_edit_mode, so item visibility follows the current mode flags. Clearing first
     * keeps items from being added twice.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem keyboard = menu.findItem(R.id.action_keyboard);
        MenuItem disconnect = menu.findItem(R.id.action_disconnect);
        MenuItem voice = menu.findItem(R.id.action_voice);
        MenuItem help = menu.findItem(R.id.help_item);
        MenuItem numpad = menu.findItem(R.id.action_numpad);
        MenuItem multimedia = menu.findItem(R.id.action_multimedia);
        MenuItem reset = menu.findItem(R.id.action_reset);
        MenuItem bluetooth = menu.findItem(R.id.action_bluetooth);
        MenuItem keys = menu.findItem(R.id.action_keys);
        MenuItem mouse_speed = menu.findItem(R.id.action_mouse_speed);
        MenuItem mouse_scroll_speed = menu.findItem(R.id.action_mouse_scroll_speed);
        MenuItem text = menu.findItem(R.id.action_text);
        MenuItem clipboard = menu.findItem(R.id.action_clipboard);
        MenuItem air_mouse_speed = menu.findItem(R.id.action_air_mouse_speed);

        // The branches are checked in this order, so macro edit wins over the panel flags, which
        // in turn win over the plain pad.
        if (macro_edit_mode) {
            numpad.setVisible(false);
            multimedia.setVisible(false);
            text.setVisible(false);
            keyboard.setVisible(true);
            air_mouse_speed.setVisible(false);
            disconnect.setVisible(false);
            voice.setVisible(false);
            clipboard.setVisible(false);
            keys.setVisible(false);
            mouse_speed.setVisible(false);
            mouse_scroll_speed.setVisible(false);
            help.setVisible(false);
            reset.setVisible(false);
            bluetooth.setVisible(false);
            return true;
        } else if (actionbutton_mode || multimedia_mode) {
            keyboard.setVisible(true);
            text.setVisible(true);
            disconnect.setVisible(true);
            voice.setVisible(true);
            clipboard.setVisible(true);

            if (!multimedia_mode) {
                keys.setVisible(true);
            } else {
                keys.setVisible(false);
            }

            mouse_speed.setVisible(true);
            mouse_scroll_speed.setVisible(true);
            air_mouse_speed.setVisible(true);

            help.setVisible(false);
            numpad.setVisible(true);
            multimedia.setVisible(true);
            reset.setVisible(false);
            bluetooth.setVisible(false);

            return true;
        } else {
            numpad.setVisible(false);
            multimedia.setVisible(false);
            text.setVisible(false);
            keyboard.setVisible(false);
            air_mouse_speed.setVisible(false);
            disconnect.setVisible(false);
            voice.setVisible(false);
            clipboard.setVisible(false);
            keys.setVisible(false);
            mouse_speed.setVisible(false);
            mouse_scroll_speed.setVisible(false);

            help.setVisible(true);
            reset.setVisible(true);
            bluetooth.setVisible(true);

            return true;
        }
    }

    /**
     * Toolbar counterpart of the popup listener, with the same dispatch; afterwards it returns
     * whatever the superclass returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        if (id == R.id.action_disconnect) {
            ondisconnect();
        }

        if (id == R.id.action_voice) {
            onvoice();
        }

        if (id == R.id.action_numpad) {

            onnumpad();
        }

        if (id == R.id.action_multimedia) {

            onmultimedia();
        }

        if (id == R.id.action_keys) {
            onkeys();
        }

        if (id == R.id.action_macro_edit) {
            onmacros_edit();
        }

        if (id == R.id.action_clipboard) {

            onclipboard();
        }

        if (id == R.id.action_mouse_speed) {
            onmousespeed();
        }

        if (id == R.id.action_air_mouse_speed) {
            onairmousespeed();
        }

        if (id == R.id.action_mouse_scroll_speed) {
            onmousewheelspeed();
        }

        if (id == R.id.action_text) {
            ontext();
        }

        if (id == R.id.action_keyboard) {

            InputMethodManager inputMgr = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput(0, 0);

            onkeyboard();
            findViewById(R.id.macrotextfield).requestFocus();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies a screen mode to the mouse-button row and the Android-key row, then invalidates the
     * menu. The second argument overwrites multimedia_mode. Callers that open the numpad also pass
     * true, so numpad_mode and multimedia_mode are both true while it shows, and the menu takes
     * its panel branch. Showing respects the Config show flags and param_mouse_enabled; hiding
     * hides all four buttons.
     */
    public void update_icon_status(boolean action_buttons, boolean multimedia_mode, boolean hide_android_table) {

        this.multimedia_mode = multimedia_mode;
        Log.d("TAG", "update_icon_status1111: " + multimedia_mode);


        if (action_buttons) {
            actionbutton_mode = true;

            if (Config.param_show_airmouse_knap && Config.param_mouse_enabled)
                airmouseclick.setVisibility(View.VISIBLE);

            if (Config.param_show_drag_knap && Config.param_mouse_enabled)
                mousedrag.setVisibility(View.VISIBLE);

            // Left and right click share one Config flag, so they appear together.
            if (Config.param_show_right_knap && Config.param_mouse_enabled) {
                rightclick.setVisibility(View.VISIBLE);
                leftclick.setVisibility(View.VISIBLE);
            }


        } else {
            actionbutton_mode = false;

            mousedrag.setVisibility(View.INVISIBLE);
            rightclick.setVisibility(View.INVISIBLE);
            leftclick.setVisibility(View.INVISIBLE);
            airmouseclick.setVisibility(View.INVISIBLE);

        }

        // GONE rather than INVISIBLE, so the hidden Android row takes no space.
        if (hide_android_table) {
            tableandroid.setVisibility(View.GONE);
        } else {
            tableandroid.setVisibility(View.VISIBLE);
        }

        invalidateOptionsMenu();
    }

    /**
     * Handles back in priority order. First it leaves macro edit when no slot is chosen. Otherwise
     * it closes a visible numpad, or else a visible multimedia panel. With nothing open it asks
     * whether to disconnect and exit. Closing a panel restores and re-enables the pad, the mouse
     * buttons and macrotextfield, and clears the numpad echo.
     */
    public void my_onBackPressed() {
        if (macro_edit && active_macro == -1) {
            onmacros_edit();
        } else if (tableLayout1.getVisibility() == View.VISIBLE) {
            Log.e("TAG", "tableLayout1: ");
            // The function banners close along with the panel.
            if (pop_keyboard_active == 1) {
                load_pop_keyboard(0);
            }
            if (numpad_mode) {
                numpad_mode = false;
            } else {
                numpad_mode = true;
                multimedia_mode = false;
            }
            edtNum.setText("");
            tableLayout1.setVisibility(View.INVISIBLE);
            airmouseclick.setVisibility(View.VISIBLE);
            mousedrag.setVisibility(View.VISIBLE);
            rightclick.setVisibility(View.VISIBLE);
            leftclick.setVisibility(View.VISIBLE);

            mouseview.setVisibility(View.VISIBLE);
            rightclick.setEnabled(true);
            leftclick.setEnabled(true);
            mouseview.setEnabled(true);
            update_icon_status(true, false, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);
            findViewById(R.id.macrotextfield).setVisibility(View.VISIBLE);


        } else if (tableLayout2.getVisibility() == View.VISIBLE) {
            Log.e("TAG", "tableLayout2: ");
            if (pop_keyboard_active == 1) {
                load_pop_keyboard(0);
            }
            if (multimedia_mode) {
                multimedia_mode = false;
            } else {
                numpad_mode = false;
                multimedia_mode = true;
            }
            edtNum.setText("");
            tableLayout2.setVisibility(View.INVISIBLE);
            airmouseclick.setVisibility(View.VISIBLE);
            mousedrag.setVisibility(View.VISIBLE);
            rightclick.setVisibility(View.VISIBLE);
            leftclick.setVisibility(View.VISIBLE);
            mouseview.setVisibility(View.VISIBLE);

            mouseview.setEnabled(true);
            rightclick.setEnabled(true);
            leftclick.setEnabled(true);


            update_icon_status(true, false, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);
            findViewById(R.id.macrotextfield).setVisibility(View.VISIBLE);
        } else {

            // Nothing else is open, so back means leaving the screen, after confirmation.
            ConformDialog();

        }
    }

    /**
     * Confirmation dialog for leaving the pad. Yes dismisses it and calls BackScreen, which
     * finishes the activity; No only dismisses.
     */
    private void ConformDialog() {
        conform_dialog = new Dialog(this, R.style.CustomAlertDialog);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_connect);
        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_header.setText("Disconnect & Exit!!");
        txt_message.setText("Are you sure you want to Disconnect bluetooth mouse?");
        btn_yes.setText("Yes");
        btn_no.setText("No");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
                BackScreen();

            }
        });


        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();

            }
        });


        conform_dialog.show();

    }

    /**
     * Toggles macro edit. Entering closes the macro bar, any open panel, the banners and the soft
     * keyboard, and switches the menus and icons. It then shows one button per macro slot, filled
     * or not, in roottop3; onClick handles the slot that is tapped. Leaving removes that bar and
     * restores the pad. get_macro_name calls this twice in a row, to leave edit and re-enter it so
     * the bar shows the saved name.
     */
    public void onmacros_edit() {
        // macro_display can only be true outside edit, because onmacros does nothing while
        // macro_edit is set. So this call toggles the display bar off before edit begins.
        if (macro_display) {
            onmacros(true);
        }
        // An open panel is closed. Edit mode sets multimedia_mode itself, so leaving it closes
        // nothing.
        if (numpad_mode || multimedia_mode && !macro_edit) {
            numpad_mode = false;
            multimedia_mode = false;
            update_numpad_multimedia_screen();
        }

        LayoutWrap tmproottop;
        tmproottop = findViewById(R.id.roottop3);

        if (!macro_edit) {


            if (pop_keyboard_active == 1) {
                load_pop_keyboard(0);
            }
            close_qwerty();

            macro_edit = true;
            // Hides the mouse buttons, leaving the pad area for cancelling: a touch there while no
            // slot is chosen leaves edit mode.
            update_icon_status(false, true, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);

            update_macro_edit_mode(true);


            // No slot is chosen yet; onClick sets one when a button below is tapped.
            active_macro = -1;

            // Draw the macro buttons in roottop3
            allbuttons_macro = new Button[Config.macro_max];

            // Every slot gets a button, including empty ones, so a new macro can be started in any
            // slot.
            for (int i = 0; i < Config.macro_max; i++) {
                allbuttons_macro[i] = add_button(Config.macro_name[i], 3);
                allbuttons_macro[i].setVisibility(View.VISIBLE);
            }

            // LayoutWrap's startRepeatingTask and stopRepeatingTask are paired with showing and
            // clearing each bar.
            tmproottop.startRepeatingTask();
        } else {

            macro_edit = false;
            // Clears and stops roottop3 before the pad comes back.
            close_macro_scroll_bar();
            findViewById(R.id.macrotextfield).setVisibility(View.VISIBLE);

            update_icon_status(true, false, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);

            update_macro_edit_mode(false);

            if (pop_keyboard_active == 1) {
                load_pop_keyboard(0);
            }
            close_qwerty();

        }
        update_status_field();

    }

    /**
     * Only updates the menu flag; macro_edit itself is kept by onmacros_edit.
     */
    public void update_macro_edit_mode(boolean mode) {
        macro_edit_mode = mode;

        invalidateOptionsMenu();
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, a new
     * View is used instead so the call still has a view.
     */
    private void close_qwerty() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Empties roottop3 and hides the macro buttons. allbuttons_macro must already have been built
     * by onmacros or onmacros_edit, since this indexes all Config.macro_max slots.
     */
    public void close_macro_scroll_bar() {
        LayoutWrap tmproottop;
        tmproottop = findViewById(R.id.roottop3);
        tmproottop.removeAllViews();

        for (int i = 0; i < Config.macro_max; i++) {
            if (allbuttons_macro[i] != null) {
                allbuttons_macro[i].setVisibility(View.GONE);
            }
        }

        tmproottop.stopRepeatingTask();


    }


    /**
     * Replays one macro element. COLON and DEL are turned back into a colon and a backspace. A
     * single character from code 8 to 255 is typed through the layout table, with the latched
     * modifiers ORed into its main key, and the latches then clear. Longer elements such as enter,
     * f5, ctrl or sound_more go to onClick as if that banner button were tapped. Example: ctrl:c
     * latches ctrl through onClick, then sends c with bit 0x01.
     */
    private void run_macro_element(String macro_element) {

        if (macro_element.compareTo("COLON") == 0) {
            macro_element = ":"; //special ":" char
        }
        if (macro_element.compareTo("DEL") == 0) {
            macro_element = "\b";
        }

        // The range starts at 8, so the backspace that DEL becomes is typed from the table like
        // any other character, provided the table has a row for it.
        if (macro_element.length() == 1 && (macro_element.charAt(0) >= 8 && macro_element.charAt(0) <= 255)) {
            int tecindex = get_keyboard_index(macro_element.charAt(0));
            if (tecindex != -1) {
                // The prefix keystroke is sent without the latched modifiers; only the main key
                // gets them.
                if (my_hid_keyboard[tecindex][3] != 0) {
                    // if secondary char is possible to make
                    push_key_event((byte) my_hid_keyboard[tecindex][3], (byte) my_hid_keyboard[tecindex][4]);
                    // release
                    push_key_event((byte) 0, (byte) 0);
                }

                // primary char
                byte mod = (byte) my_hid_keyboard[tecindex][2];
                if (ctrl_mode) {
                    mod = (byte) (mod | 0x01);
                }
                if (alt_mode) {
                    mod = (byte) (mod | 0x04);
                }
                if (apple_mode) {
                    mod = (byte) (mod | 0x08);
                }

                push_key_event((byte) my_hid_keyboard[tecindex][1], mod);
                // release
                push_key_event((byte) 0, (byte) 0);

                // The latches clear only when the character was found; an unknown character leaves
                // them set for the next element.
                ctrl_mode = false;
                alt_mode = false;
                apple_mode = false;
            }
        } else {
            // set a hot-button since this is not a simple asci char
            if (onclickhelper == null) {
                onclickhelper = new TextView(this);
            }
            // A TextView is not a Button, so onClick reads the element from the tag, lowercases
            // and trims it, and dispatches on that text.
            onclickhelper.setTag(macro_element);
            onClick(onclickhelper);
        }

    }

    /**
     * Splits the stored macro on colons and replays each element in order, which is why a literal
     * colon is stored as COLON. String.split drops trailing empty strings.
     */
    private void run_macro(int macro) {

        String elements[];
        elements = Config.macro_text[macro].split(":");

        for (String element : elements) {
            run_macro_element(element);
        }
    }

    /**
     * Toggles the macro bar in roottop3 outside macro edit; while editing it does nothing. Opening
     * closes any panel and adds buttons only for slots with text, leaving the other slots null.
     * msg decides whether a toast reports that no macro exists. Closing empties the bar and hides
     * the buttons.
     */
    public void onmacros(boolean msg) {
        if (!macro_edit) {
            if (multimedia_mode || numpad_mode) {
                numpad_mode = false;
                multimedia_mode = false;
                update_numpad_multimedia_screen();
            }
            LayoutWrap tmproottop;
            tmproottop = findViewById(R.id.roottop3);

            if (!macro_display) {
                macro_display = true;

                // Draw the macro buttons in roottop3
                active_macro = -1;

                allbuttons_macro = new Button[Config.macro_max];

                boolean ok = false;
                for (int i = 0; i < Config.macro_max; i++) {
                    // length is called on every entry, so Config.macro_text must hold no null;
                    // empty text marks an unused slot.
                    if (Config.macro_text[i].length() > 0) {
                        allbuttons_macro[i] = add_button(Config.macro_name[i], 3);
                        allbuttons_macro[i].setVisibility(View.VISIBLE);
                        ok = true;
                    } else {
                        allbuttons_macro[i] = null;
                    }

                }


                if (!ok && msg) {
                    Toast.makeText(this, "A macro has not been created. Use menu - macro edit", Toast.LENGTH_LONG).show();
                }

                tmproottop.startRepeatingTask();
            } else {
                macro_display = false;
                tmproottop.removeAllViews();

                for (int i = 0; i < Config.macro_max; i++) {
                    if (allbuttons_macro[i] != null) {
                        allbuttons_macro[i].setVisibility(View.GONE);
                    }
                }

                tmproottop.stopRepeatingTask();
            }
        }
    }


    /**
     * Opens the multimedia panel: turns off air mouse and drag, closes the banners, then lets
     * update_numpad_multimedia_screen swap the views.
     */
    public void onmultimedia() {
        removeMouse();
        if (pop_keyboard_active == 1) {
            load_pop_keyboard(0);
        }
        numpad_mode = false;
        multimedia_mode = true;
        update_numpad_multimedia_screen();
    }

    /**
     * Turns off air mouse and drag mode; right-click mode is left as it is.
     */
    public void removeMouse() {
        if (mouse_airmouse_mode) {
            mouse_airmouse_mode = false;
            stopSensor();
        }
        update_status_field();
        if (mouse_drag) {
            mouse_drag = false;
        }
        update_status_field();
    }

    /**
     * Same as onmultimedia, but for the numpad; numpad_mode is checked first when the screen is
     * updated.
     */
    public void onnumpad() {
        removeMouse();

        if (pop_keyboard_active == 1) {
            load_pop_keyboard(0);
        }
        numpad_mode = true;
        multimedia_mode = false;
        update_numpad_multimedia_screen();
    }

    /**
     * Shows one of three layouts chosen from the flags: numpad first, then multimedia, else the
     * pad. A panel hides and disables the pad and the click areas, so touches behind it do
     * nothing, and it hides macrotextfield. Returning to the pad reverses all of that.
     */
    private void update_numpad_multimedia_screen() {
        if (numpad_mode) {
            update_icon_status(false, true, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);

            tableLayout2.setVisibility(View.INVISIBLE);
            mouseview.setVisibility(View.INVISIBLE);
            rightclick.setVisibility(View.INVISIBLE);
            leftclick.setVisibility(View.INVISIBLE);
            rightclick.setEnabled(false);
            leftclick.setEnabled(false);
            mouseview.setEnabled(false);
            tableLayout1.setVisibility(View.VISIBLE);

            tableLayout1.setEnabled(true);
            tableLayout1.setFocusable(true);

            findViewById(R.id.macrotextfield).setVisibility(View.GONE);

        } else {
            if (multimedia_mode) {
                update_icon_status(false, true, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);
                tableLayout1.setVisibility(View.INVISIBLE);
                mouseview.setVisibility(View.INVISIBLE);
                rightclick.setVisibility(View.INVISIBLE);
                leftclick.setVisibility(View.INVISIBLE);
                rightclick.setEnabled(false);
                leftclick.setEnabled(false);
                mouseview.setEnabled(false);
                tableLayout2.setVisibility(View.VISIBLE);

                tableLayout2.setEnabled(true);
                tableLayout2.setFocusable(true);

                findViewById(R.id.macrotextfield).setVisibility(View.GONE);

            } else {
                update_icon_status(true, false, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);

                tableLayout1.setVisibility(View.INVISIBLE);
                tableLayout2.setVisibility(View.INVISIBLE);
                mouseview.setVisibility(View.VISIBLE);
                rightclick.setVisibility(View.VISIBLE);
                leftclick.setVisibility(View.VISIBLE);
                rightclick.setEnabled(true);
                leftclick.setEnabled(true);
                mouseview.setEnabled(true);

                findViewById(R.id.macrotextfield).setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Sends tab with the alt bit 0x04, the same bit the alt latch uses, then a release. The
     * Android-row keys go straight to the sender, not through the buffer.
     */
    public void onandroid_switch() {
        // tab + ALT
        hideDataSender.send_key_event((byte) 0x2B, (byte) 0x04);

        hideDataSender.send_key_event((byte) 0x00, (byte) 0x00);
    }

    /**
     * Media report with this fixed byte, then a 0x00 report as the release.
     */
    public void onandroid_menu() {
        hideDataSender.send_key_event_media((byte) 0x40);

        hideDataSender.send_key_event_media((byte) 0x00);
    }

    /**
     * Fixed key report with no modifier, then a release, sent directly.
     */
    public void onandroid_back() {
        hideDataSender.send_key_event((byte) 0xF1, (byte) 0x00);


        hideDataSender.send_key_event((byte) 0x00, (byte) 0x00);
    }

    /**
     * Uses the sender's two-byte media overload for the press and the one-byte form with 0x00 for
     * the release.
     */
    public void onandroid_home() {
        hideDataSender.send_key_event_media((byte) 0x23, (byte) 0x02);

        hideDataSender.send_key_event_media((byte) 0x00);
    }

    /**
     * Toggles air mouse, then refreshes the icons and the status text.
     */
    public void onairmouse() {
        if (mouse_airmouse_mode) {
            mouse_airmouse_mode = false;
            stopSensor();
        } else {
            mouse_airmouse_mode = true;
            startSensor();
        }
        update_status_field();
    }

    public void onbarcode() {
        do_android_barcode_scan();
    }


    public void onvoice() {
        do_speak();
    }


    /**
     * Called through bluetoothDisconnected when the computer drops the link while the pad is open.
     * ondisconnect ends in onBackPressed, which routes through my_onBackPressed. With a panel
     * open, this only closes the panel.
     */
    public void lost_bt_connection() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog).setTitle("Information").setMessage("Bluetooth connection is lost");
        dialogBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                ondisconnect();
            }
        }).show();
    }

    /**
     * Information dialog whose Ok button only closes it.
     */
    void show_message(String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog).setTitle("Information").setMessage(msg);
        dialogBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    /**
     * Hides the soft keyboard and stops the air mouse, then goes through onBackPressed. With a
     * panel open that closes the panel; otherwise it shows the exit confirmation.
     */
    public void ondisconnect() {
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }

        InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        if (mouse_airmouse_mode) {
            mouse_airmouse_mode = false;
            stopSensor();
        }

        onBackPressed();
    }


    /**
     * The seek bar 0..20 becomes Config.param_mouse_speed, used as speed/10 by both the pad and
     * the air mouse. OK saves and closes, and Cancel only closes. Default sets and saves 10 and
     * moves the bar, leaving the dialog open.
     */
    public void onmousespeed() {
        Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_speed);

        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = dialog.findViewById(R.id.tv_ok);
        TextView txt_default = dialog.findViewById(R.id.txt_default);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.select_mouse_title);

        SeekBar simpleSeekBar = dialog.findViewById(R.id.seekBar);

        txt_ok.setText("OK");
        txt_cancel.setText("Cancel");
        txt_default.setText("Default");

        simpleSeekBar.setMax(20);
        simpleSeekBar.setProgress(Config.param_mouse_speed);

        txt_ok.setOnClickListener(v -> {
            // The bar value is read only on OK, so moving the bar alone changes nothing.
            Config.param_mouse_speed = simpleSeekBar.getProgress();
            Config.save_registry(MousePadActivity.this);
            dialog.dismiss();

        });
        txt_cancel.setOnClickListener(v -> dialog.dismiss());
        txt_default.setOnClickListener(v -> {

            // Default saves at once, so it persists even if Cancel is tapped afterwards.
            Config.param_mouse_speed = 10;
            Config.save_registry(MousePadActivity.this);
            simpleSeekBar.setProgress(Config.param_mouse_speed);
        });
        dialog.show();


    }

    /**
     * Same dialog layout as onmousespeed, with range 0..40 and default 20. onSensorChanged
     * multiplies the degrees of rotation by this value before applying the pad speed factor.
     */
    public void onairmousespeed() {
        Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_speed);

        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = dialog.findViewById(R.id.tv_ok);
        TextView txt_default = dialog.findViewById(R.id.txt_default);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.air_mouse_speed_title);
        SeekBar simpleSeekBar = dialog.findViewById(R.id.seekBar);

        txt_ok.setText("OK");
        txt_cancel.setText("Cancel");
        txt_default.setText("Default");

        simpleSeekBar.setMax(40);
        simpleSeekBar.setProgress(Config.param_airmouse_speed);

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.param_airmouse_speed = simpleSeekBar.getProgress();
                Config.save_registry(MousePadActivity.this);
                dialog.dismiss();

            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Default 20 is saved at once, as in the other speed dialogs.
                Config.param_airmouse_speed = 20;
                Config.save_registry(MousePadActivity.this);
                simpleSeekBar.setProgress(Config.param_airmouse_speed);
            }
        });
        dialog.show();


    }

    /**
     * Scroll speed from 0 to 20, default 10. onTouchEvent divides it by 50, so speed 10 gives 0.2
     * steps per pixel and a 10 px two-finger move scrolls 2 steps.
     */
    public void onmousewheelspeed() {
        Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_speed);

        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = dialog.findViewById(R.id.tv_ok);
        TextView txt_default = dialog.findViewById(R.id.txt_default);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.mouse_scroll_speed_title);
        SeekBar simpleSeekBar = dialog.findViewById(R.id.seekBar);

        txt_ok.setText("OK");
        txt_cancel.setText("Cancel");
        txt_default.setText("Default");

        simpleSeekBar.setMax(20);
        simpleSeekBar.setProgress(Config.param_mouse_wheel_speed);

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.param_mouse_wheel_speed = simpleSeekBar.getProgress();
                Config.save_registry(MousePadActivity.this);
                dialog.dismiss();

            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Config.param_mouse_wheel_speed = 10;
                Config.save_registry(MousePadActivity.this);
                simpleSeekBar.setProgress(Config.param_mouse_wheel_speed);

            }
        });
        dialog.show();
    }


    /**
     * Only records whether a hardware keyboard is present; the callers show the soft keyboard
     * themselves.
     */
    public void onkeyboard() {
        is_hw_keyboard = isKeyboardConnected();
    }

    /**
     * Pastes the first clipboard item as typed keys, and asks for confirmation first when it has
     * more than 800 characters. An empty clip shows the message and then still reaches
     * clipboard_paste2, which queues nothing for an empty string.
     */
    public void onclipboard() {
        String pastetext;

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            pastetext = clip.getItemAt(0).coerceToText(this).toString();

            int len = pastetext.length();
            if (len == 0) {
                show_message("Clipboard is empty");
            }


            // At two queued events per character and one event per 10 ms, 800 characters without
            // prefix keys take about 16 s to send.
            if (len > 800) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog).setTitle("Warning").setMessage("Do you really want to paste " + len + " characters");
                dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                clipboard_paste2();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            } else {
                clipboard_paste2();
            }
        } else {
            show_message("Clipboard is empty");
        }
    }

    /**
     * Reads the clipboard again instead of taking the text from onclipboard, so the confirmed path
     * sends whatever the clipboard holds when Yes is tapped.
     */
    public void clipboard_paste2() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();

            String pastetext = clip.getItemAt(0).coerceToText(this).toString();
            my_send_key_string(pastetext);
        }
    }


    /**
     * Text dialog. Send types the text and leaves the dialog and its text in place; the third
     * button types the text and clears the field; Cancel closes. The soft keyboard is requested
     * 200 ms after focusing, once the dialog window exists.
     */
    public void ontext() {
        Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_text);

        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = dialog.findViewById(R.id.tv_ok);
        TextView txt_default = dialog.findViewById(R.id.txt_default);
        EditText editText = dialog.findViewById(R.id.edtText);
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(editText, 0);
            }
        }, 200);


        txt_ok.setText("Send");
        txt_cancel.setText("Cancel");


        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_send_key_string(editText.getText().toString());

            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_send_key_string(editText.getText().toString());
                editText.setText("");
            }
        });
        dialog.show();
    }

    /**
     * Toggles the function-key banners. With Config.param_show_macros_with_keys the macro bar
     * opens and closes with them; onmacros(false) opens it without the no-macro toast.
     */
    public void onkeys() {
        removeMouse();


        if (pop_keyboard_active == 1) {
            load_pop_keyboard(0);
            if (Config.param_show_macros_with_keys) {
                // Cleared before close_macro_scroll_bar so that onmacros sees the bar as closed
                // next time.
                macro_display = false;
                close_macro_scroll_bar();
            }

        } else {
            load_pop_keyboard(1);
            if (Config.param_show_macros_with_keys) {
                if (!macro_display) {
                    onmacros(false);
                }
            }

        }
    }

    /**
     * Each tap of the right-click button sends a button 2 event at once and toggles the one-shot
     * mode. While the mode is on, the next pad touch-down sends button 2 again instead of a
     * delayed left press, then clears the mode. Turning the mode on also turns drag off.
     */
    public void onmouse_right_click() {
        do_mouse_action((byte) 2, 0, 0);   // right
        if (mouse_right_click) {
            mouse_right_click = false;
        } else {
            mouse_right_click = true;
            mouse_drag = false;
        }

        update_status_field();
    }


    /**
     * Toggles drag; turning it on clears right-click mode, so at most one of the two is on after
     * this call.
     */
    public void onmouse_drag_mode() {
        if (mouse_drag) {
            mouse_drag = false;
        } else {
            mouse_drag = true;
            mouse_right_click = false;
        }

        update_status_field();
    }


    /**
     * Resets all four icons, then highlights them by state. Drag takes precedence over right click
     * for the status text. Otherwise the text reads Air mouse, or the macro hint while edit waits
     * for a slot, and these two texts are set only when Config.param_mouse_enabled is true.
     */
    private void update_status_field() {
        dragMouse.setImageResource(R.drawable.drag_icn);
        rightMouse.setImageResource(R.drawable.right_mouse_icn);
        leftMouse.setImageResource(R.drawable.left_mouse_icn);
        airMouse.setImageResource(R.drawable.air_mouse_icn);


        if (mouse_airmouse_mode) {
            airMouse.setImageResource(R.drawable.air_mouse_h_icn);
        }

        if (mouse_drag) {
            Config.status_field.setText("Mouse drag mode");
            dragMouse.setImageResource(R.drawable.drag_h_icn);
            rightMouse.setImageResource(R.drawable.right_mouse_icn);
        } else if (mouse_right_click) {
            Config.status_field.setText("Mouse right click mode");
            dragMouse.setImageResource(R.drawable.drag_icn);
            rightMouse.setImageResource(R.drawable.right_mouse_h_icn);
        } else {
            Config.status_field.setText("");

            if (Config.param_mouse_enabled) {
                if (mouse_airmouse_mode) {
                    Config.status_field.setText("Air mouse");
                } else if (macro_edit && active_macro == -1) {
                    Config.status_field.setText("Click a Macro to edit");
                } else {
                    Config.status_field.setText("");
                }

            }

            dragMouse.setImageResource(R.drawable.drag_icn);
            airMouse.setImageResource(R.drawable.air_mouse_icn);
        }
    }

    /**
     * Send an intent to initiate voice recognition
     */
    public void do_speak() {
        // Mouse modes are turned off before control passes to the recognizer.
        removeMouse();

        // First check if this activity is available
        PackageManager pm = getPackageManager();
        // Stops with a toast when no installed activity handles the recognition intent.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            Toast.makeText(this, "Voice recognizer not possible on this device", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getClass().getPackage().getName());

        // Display an hint to the user about what he should say.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now");

        // Given an hint to the recognizer about what the user is going to say
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        // The result comes back through onActivityResult under VOICE_RECOGNITION_REQUEST_CODE.
        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
    }


    /**
     * Types only the first entry of the result list; a cancelled request or an empty list sends
     * nothing.
     */
    void handle_speak(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (thingsYouSaid != null && thingsYouSaid.size() > 0) {
                my_send_key_string(thingsYouSaid.get(0));
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case VOICE_RECOGNITION_REQUEST_CODE:
                handle_speak(resultCode, data);

                break;

            // Request 16 with result code 27 carries a string extra named data, which is typed as
            // keys; other result codes are ignored.
            case 16:
                /* Invoke of the barcode scanner from the keyboard */
                if (resultCode == 27) {
                    if (data != null) {
                        String barcode = data.getStringExtra("data");
                        if (barcode != null) {
                            my_send_key_string(barcode);
                        }
                    }
                }
                break;

        }
    }

    /**
     * Plays the default notification sound, restarting it when it is already playing. The ringtone
     * is looked up once and then reused.
     */
    public void do_beep() {
        if (my_notification == null || my_ringtone == null) {
            my_notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            my_ringtone = RingtoneManager.getRingtone(this, my_notification);
        }
        if (my_ringtone != null) {
            if (my_ringtone.isPlaying()) {
                my_ringtone.stop();
            }

            my_ringtone.play();
        }
    }


    /**
     * Ends the sender thread by clearing run_thread, cancels timer_lite, turns off the air mouse
     * so the sensor stops, and hides the mouse buttons. Queued key events stay in the list until a
     * sender thread runs again.
     */
    @Override
    public void onStop() {
        Log.e("TAG", "onStop: ");
        super.onStop();

        if (powerlock != null) {
            if (powerlock.isHeld()) {
                powerlock.release();
            }
        }

        // The sender thread sees this within about 10 ms and leaves its loop.
        run_thread = false;

        if (timer_lite != null) {
            timer_lite.cancel();
            timer_lite = null;
        }

        if (mouse_airmouse_mode) {
            mouse_airmouse_mode = false;
            stopSensor();
            update_status_field();
        }
        update_icon_status(false, false, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);

    }

    /**
     * Re-applies the icon state for the current panel. If the start mode asked for it, it also
     * brings up the soft keyboard on typing_field, once.
     */
    @Override
    public void onResume() {
        Log.e("TAG", "onResume: ");

        super.onResume();

        if (!multimedia_mode && !numpad_mode) {
            update_icon_status(true, false, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);
        } else {
            update_icon_status(false, true, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);

        }

        if (load_keyboard) {
            load_keyboard = false;

            typing_field.requestFocus();
            // The toggle waits 2 s so that the window and focus have settled.
            typing_field.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager keyboard = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.toggleSoftInput(0, 0);
                }
            }, 2000);

            onkeyboard();
        }
    }


    /**
     * Starts a new sender thread each time the activity becomes visible; onStop ends it.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (powerlock != null && Config.param_screenon) {
            if (!powerlock.isHeld()) {
                powerlock.acquire();
            }
        }
        if (!multimedia_mode && !numpad_mode) {
            update_icon_status(true, false, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);
        } else {
            update_icon_status(false, true, Config.current_device_major == BluetoothClass.Device.Major.COMPUTER);

        }


        run_thread = true;
        // sends at most one buffered key event every 10 ms
        Thread thread = new Thread() {
            @Override
            public void run() {
                boolean done;
                boolean rv;
                // Each pass tries the head of the queue once, then sleeps 10 ms, so about 100
                // events per second drain. A 50-character string with no prefix keys, 100 events,
                // takes about one second. A false return keeps the event at the head for the next
                // pass, which keeps the order.
                while (run_thread) {
                    try {
                        // The send happens while the lock is held, so producers wait while a
                        // report is being sent.
                        synchronized (lock) {
                            done = false;
                            while (!done && run_thread) {
                                done = true;
                                if (!key_event_arraylist.isEmpty()) {
                                    KeyEventModel tmp = key_event_arraylist.get(0);
                                    rv = hideDataSender.send_key_event(tmp.get_opcode(), tmp.get_mod());
                                    if (rv) {
                                        key_event_arraylist.remove(0);
                                    }
                                }
                            }
                        }

                        sleep(10);

                    } catch (InterruptedException ex) {
                        // An interrupt ends the thread.
                        ex.printStackTrace();
                        break;
                    }
                }
            }
        };
        thread.start();

        if (isKeyboardConnected()) {
            is_hw_keyboard = true;
        } else {
            is_hw_keyboard = true;
        }
    }


    /**
     * Pad gesture handler, active only outside numpad mode and while the mouse is enabled. Down
     * starts a delayed left press or sends a pending right click. Up sends an early left press for
     * a short still tap, then a release. A one-finger move sends relative motion, and a two-finger
     * move sends scroll steps. Returning true keeps the rest of the gesture coming to this
     * handler.
     */
    public boolean onTouchEvent(View v, MotionEvent event) {


        if (!numpad_mode && Config.param_mouse_enabled) {


            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {

                // A touch while macro edit waits for a slot cancels edit; once a slot is chosen,
                // touches are swallowed.
                if (macro_edit && active_macro == -1) {
                    onmacros_edit();

                    Toast.makeText(this, "Macro edit has been cancelled", Toast.LENGTH_LONG).show();

                    return true;
                }

                if (macro_edit) {
                    return true;
                }

                // can only be right mouse if mouse_right_click is pressed
                if (mouse_right_click) {
                    do_mouse_action((byte) 2, 0, 0); // right press
                    mouse_right_click = false;
                    update_status_field();
                } else {
                    // The left press waits 200 ms so a slide can start without clicking: moving
                    // sets abort_delay, and lifting earlier sends the press at once. With ctrl
                    // latched, the press is wrapped in a ctrl-only report and its release.
                    if (timer_delay != null) {
                        timer_delay.cancel();
                        timer_delay = null;
                    }
                    abort_delay = false;

                    timer_delay = new Timer();
                    timer_delay.schedule(new TimerTask() {
                        public void run() {
                            if (!abort_delay) {

                                if (ctrl_mode) {
                                    push_key_event((byte) 0, (byte) 1);
                                }

                                do_mouse_action((byte) 1, 0, 0); // left press

                                if (ctrl_mode) {
                                    push_key_event((byte) 0, (byte) 0);
                                }
                            }
                            timer_delay = null;
                        }
                    }, 200);
                }


                // Raw screen coordinates keep the deltas independent of which view received the
                // touch.
                mouse_x = (int) event.getRawX();
                mouse_y = (int) event.getRawY();

            } else if (action == MotionEvent.ACTION_UP) {


                // A timer that is still pending means the finger lifted within 200 ms, so the left
                // press is sent here before the release, giving a click.
                if (timer_delay != null) {
                    abort_delay = true;
                    timer_delay.cancel();
                    timer_delay = null;

                    if (ctrl_mode) {
                        push_key_event((byte) 0, (byte) 1);
                    }

                    do_mouse_action((byte) 1, 0, 0); // left press

                    if (ctrl_mode) {
                        push_key_event((byte) 0, (byte) 0);
                    }

                }

                // Each release of the finger sends a report with no buttons, whatever was pressed.
                do_mouse_action((byte) 0, 0, 0); // release

                mouse_x = (int) event.getRawX();
                mouse_y = (int) event.getRawY();

                // The scroll reference is cleared so the next two-finger gesture does not jump.
                mouse_wheel_x = -1;
                mouse_wheel_y = -1;

            } else if (action == MotionEvent.ACTION_MOVE) {

                // Any pixel of movement sets abort_delay, so a slide that outlasts the 200 ms only
                // moves the pointer.
                if (!abort_delay) {
                    int new_y = (int) event.getRawY();
                    int new_x = (int) event.getRawX();


                    if (Math.abs(new_x - mouse_x) > 0 || Math.abs(new_y - mouse_y) > 0) {
                        abort_delay = true;
                    }
                }


                // Two fingers scroll. Moves of the first pointer's raw position beyond 5 px are
                // scaled by param_mouse_wheel_speed / 50, so at speed 10 a 10 px move gives 2
                // steps. Without param_scroll_natural the vertical direction is inverted; the
                // horizontal one is never inverted.
                if (event.getPointerCount() == 2) {
                    int new_x = (int) event.getRawX();
                    int new_y = (int) event.getRawY();
                    if (mouse_wheel_x != -1) {
                        int x_dif = new_x - mouse_wheel_x;
                        int y_dif = new_y - mouse_wheel_y;
                        if (Math.abs(x_dif) > 5 || Math.abs(y_dif) > 5) {
                            float multiplyer = (float) Config.param_mouse_wheel_speed / 50;
                            if (Config.param_scroll_natural) {
                                do_mouse_wheel_action((int) (x_dif * multiplyer), (int) (y_dif * multiplyer));
                            } else {
                                // inverted
                                do_mouse_wheel_action((int) (x_dif * multiplyer), (int) (-y_dif * multiplyer));
                            }
                            // The reference advances only when a step is sent, so slow movement
                            // accumulates until it passes the 5 px threshold.
                            mouse_wheel_x = new_x;
                            mouse_wheel_y = new_y;
                        }
                    } else {
                        mouse_wheel_x = new_x;
                        mouse_wheel_y = new_y;
                    }
                } else {

                    int new_x = (int) event.getRawX();

                    int new_y = (int) event.getRawY();

                    // One finger moves the pointer. Deltas beyond 2 px are scaled by
                    // param_mouse_speed / 10 and truncated: at speed 15 a 7 px move becomes 10,
                    // and at speed 10 it stays 7. In drag mode the move is sent with button 1
                    // held.
                    if (mouse_x != -1) {

                        int x_dif = new_x - mouse_x;
                        int y_dif = new_y - mouse_y;
                        if (Math.abs(x_dif) > 2 || Math.abs(y_dif) > 2) {
                            float multiplyer = (float) Config.param_mouse_speed / 10;

                            y_dif = (int) (y_dif * multiplyer);
                            x_dif = (int) (x_dif * multiplyer);

                            if (mouse_drag) {
                                do_mouse_action((byte) 1, x_dif, y_dif); // 1 = drag and drop
                            } else {
                                do_mouse_action((byte) 0, x_dif, y_dif); // move
                            }
                            // As with scrolling, small movement accumulates because the reference
                            // is kept until a move is sent.
                            mouse_x = new_x;
                            mouse_y = new_y;
                        }
                    } else {
                        mouse_x = new_x;
                        mouse_y = new_y;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a mouse report with a button code and relative motion. For a left-handed setup codes 1
     * and 2 are swapped, so a tap sends 2 and right-click mode sends 1. Code 0 and any other code
     * pass through unchanged.
     */
    public void do_mouse_action(byte mouse_action, int x_dif, int y_dif) {

        if (!Config.param_right_handed_mouse) {
            if (mouse_action == 2) {
                mouse_action = 1;
            } else if (mouse_action == 1) {
                mouse_action = 2;
            }
        }

        hideDataSender.send_mouse_event(mouse_action, x_dif, y_dif);
    }


    private void do_mouse_wheel_action(int x_dif, int y_dif) {


        hideDataSender.send_mouse_scroll_event(x_dif, y_dif);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // not used
    }


    /* air mouse: move the pointer by the change in device rotation */
    @Override
    public void onSensorChanged(SensorEvent event) {


        // getAngleChange gives the rotation since the previous reading in radians, which is
        // converted to degrees; index 0 drives x and index 1 drives y. Nothing is sent unless one
        // angle exceeds 0.05 degrees. The angles are multiplied by param_airmouse_speed and then
        // by param_mouse_speed / 10, so 0.5 degrees at air speed 20 and pad speed 10 gives 10 px.
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {



            // calculate th rotation matrix
            SensorManager.getRotationMatrixFromVector(rotationMatrixCurrent, event.values);
            // get the change of the rotation matrix
            SensorManager.getAngleChange(orientationVector, rotationMatrixCurrent,
                    rotationMatrixOld);

            double xViewAngle = Math.toDegrees(orientationVector[0]);
            double yViewAngle = Math.toDegrees(orientationVector[1]);


            if (Math.abs(yViewAngle) > 0.05f || Math.abs(xViewAngle) > 0.05f) {

                float x_dif = (float) (xViewAngle * Config.param_airmouse_speed);

                float y_dif = (float) (yViewAngle * Config.param_airmouse_speed);


                float multiplyer = (float) Config.param_mouse_speed / 10;


                if (mouse_drag) {
                    do_mouse_action((byte) 1, (int) (x_dif * multiplyer), (int) (y_dif * multiplyer)); // 1 = drag and drop
                } else {
                    do_mouse_action((byte) 0, (int) (x_dif * multiplyer), (int) (y_dif * multiplyer)); // move
                }

            }

            // Swapping keeps the matrix just computed as the previous one for the next reading,
            // without allocating.
            float[] tmp = rotationMatrixOld;
            rotationMatrixOld = rotationMatrixCurrent;
            rotationMatrixCurrent = tmp;
        }
    }

    /**
     * Hides the banners if they are shown and marks them closed.
     */
    private void close_all_buttons() {
        if (pop_keyboard_active == 1) {
            unload_f1_f12();
        }
        pop_keyboard_active = 0;
    }

    /**
     * Stops the repeating task of each banner row that load_pop_keyboard started.
     */
    private void stop_scroll_timer() {
        LayoutWrap myroottop = findViewById(R.id.roottop);
        myroottop.stopRepeatingTask();

        if (Config.param_key2) {
            myroottop = findViewById(R.id.roottop2);
            myroottop.stopRepeatingTask();
        }
    }

    /**
     * Sets the banner state to i, 0 or 1. Shown banners are first hidden and their tasks stopped,
     * so a call with 1 shows them from a clean state and a call with 0 only closes them.
     */
    private void load_pop_keyboard(int i) {

        LayoutWrap roottop = findViewById(R.id.roottop);
        LayoutWrap roottop2 = findViewById(R.id.roottop2);

        if (pop_keyboard_active == 1) {
            unload_f1_f12();
            stop_scroll_timer();
        }

        if (i == 1) {

            load_f1_f12();
            Log.e("TAGSS", "heightt " + roottop.gethoejde() + " " + roottop2.gethoejde());
            if (Config.param_key2) {
                roottop2.startRepeatingTask();
                roottop.startRepeatingTask();
            } else {
                roottop.startRepeatingTask();
            }
        }

        pop_keyboard_active = i;
    }


    public void close_keybanner() {
        load_pop_keyboard(0);
    }

    /**
     * Shows the banner buttons created in onCreate. The arrays were sized from Config.knap_a and
     * knap_b, which these loops index again.
     */
    private void load_f1_f12() {
        Log.e("load_f1_f12", "load_f1_f12 " + allbuttons.length);

        for (int i = 0; i < Config.knap_a.length; i++) {
            if (allbuttons[i] != null)
                allbuttons[i].setVisibility(View.VISIBLE);

            if (allbuttons_image[i] != null)
                allbuttons_image[i].setVisibility(View.VISIBLE);
        }

        if (Config.param_key2) {
            for (int i = 0; i < Config.knap_b.length; i++) {
                if (allbuttons2[i] != null)
                    allbuttons2[i].setVisibility(View.VISIBLE);

                if (allbuttons_image2[i] != null)
                    allbuttons_image2[i].setVisibility(View.VISIBLE);
            }
        }
    }

    private void unload_f1_f12() {
        for (int i = 0; i < Config.knap_a.length; i++) {
            if (allbuttons[i] != null)
                allbuttons[i].setVisibility(View.GONE);

            if (allbuttons_image[i] != null)
                allbuttons_image[i].setVisibility(View.GONE);
        }

        if (Config.param_key2) {
            for (int i = 0; i < Config.knap_b.length; i++) {
                if (allbuttons2[i] != null)
                    allbuttons2[i].setVisibility(View.GONE);

                if (allbuttons_image2[i] != null)
                    allbuttons_image2[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Absolute difference of two floats.
     */
    public final float my_diff(float a, float b) {
        if (a > b) {
            return a - b;
        } else {
            return b - a;
        }
    }

    /**
     * Creates a hidden button with the given label in roottop (1), in roottop2 (2) or in the macro
     * bar roottop3 (3), which has its own colour. It is added as child 0, ahead of earlier
     * buttons. Clicks go to onClick, and the touch listener tracks scrolling and flashes the
     * button blue for 200 ms on release. The four arrow labels use a serif typeface.
     */
    @SuppressLint("ClickableViewAccessibility")
    private Button add_button(CharSequence name, int rootnr) {
        final Button button = new Button(this);

        if (name.equals("\u2191") || name.equals("\u2190") || name.equals("\u2193") || name.equals("\u2192")) {
            button.setTypeface(Typeface.SERIF);
        }
        button.setText(name);
        if (rootnr == 3) {
            button.setBackgroundColor(0xff0099cc);
        } else {
            button.setBackgroundColor(Color.GRAY);
        }
        button.setTextColor(Config.param_color_button);

        if (rootnr == 1) {
            final LayoutWrap myroottop = findViewById(R.id.roottop);
            myroottop.addView(button, 0);
        } else if (rootnr == 2) {
            final LayoutWrap myroottop = findViewById(R.id.roottop2);
            myroottop.addView(button, 0);
        } else if (rootnr == 3) {

            final LayoutWrap myroottop = findViewById(R.id.roottop3);
            myroottop.addView(button, 0);
        }
        button.bringToFront();
        button.setOnClickListener(this);

        // Starts as GONE; load_f1_f12 or the macro code makes it visible.
        button.setVisibility(View.GONE);

        button.setOnTouchListener(new View.OnTouchListener() {


            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ignore_knap_klik = false;
                    last_x_motion = event.getX();
                } else if (action == MotionEvent.ACTION_UP) {
                    // No blue flash when the touch moved more than 6 px, since onClick will ignore
                    // that click.
                    if (!ignore_knap_klik) {
                        button.setBackgroundColor(Color.BLUE);
                    }
                    // Each release starts its own Timer to restore the colour after 200 ms, and
                    // its one task ends the Timer's thread. The Timer thread may not touch views,
                    // hence runOnUiThread.
                    Timer tmptimer = new Timer();
                    tmptimer.schedule(new TimerTask() {
                        public void run() {
                            tmptimer.cancel();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (rootnr == 3) {
                                        button.setBackgroundColor(0xff0099cc);
                                    } else {
                                        button.setBackgroundColor(Color.GRAY);
                                    }
                                }
                            });
                        }
                    }, 200);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float x2 = event.getX();
                    if (my_diff(last_x_motion, x2) > 6) {
                        ignore_knap_klik = true;
                    }
                }
                // Returning false lets the button go on handling the touch and deliver onClick.
                return false;
            }

        });

        return button;
    }


    /**
     * Image counterpart of add_button for the ximage_ banner entries in roottop or roottop2. The
     * name is stored as the tag, which onClick reads because an ImageButton has no text. A name
     * with no matching image still gets a plain grey button.
     */
    private ImageButton add_button_image(String name, boolean is_roottop2) {
        final ImageButton button = new ImageButton(this);

        if ("sound_off".compareTo(name) == 0) {
            button.setImageResource(R.drawable.sound_off);
        }
        if ("sound_less".compareTo(name) == 0) {
            button.setImageResource(R.drawable.sound_less);
        }
        if ("sound_more".compareTo(name) == 0) {
            button.setImageResource(R.drawable.sound_more);
        }
        if ("fast_forward".compareTo(name) == 0) {
            button.setImageResource(R.drawable.fast_forward);
        }
        if ("fast_rewind".compareTo(name) == 0) {
            button.setImageResource(R.drawable.fast_rewind);
        }
        if ("skip_next".compareTo(name) == 0) {
            button.setImageResource(R.drawable.skip_next);
        }
        if ("skip_previous".compareTo(name) == 0) {
            button.setImageResource(R.drawable.skip_previous);
        }
        if ("start_stop".compareTo(name) == 0) {
            button.setImageResource(R.drawable.ic_playpause);
        }

        button.setBackgroundColor(Color.GRAY);
        button.setTag(name);

        if (is_roottop2) {
            final LayoutWrap myroottop = findViewById(R.id.roottop2);
            myroottop.addView(button, 0);
        } else {
            final LayoutWrap myroottop = findViewById(R.id.roottop);
            myroottop.addView(button, 0);
        }

        button.bringToFront();
        button.setOnClickListener(this);

        button.setVisibility(View.GONE);

        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    ignore_knap_klik = false;
                    last_x_motion = event.getX();
                } else if (action == MotionEvent.ACTION_UP) {
                    if (!ignore_knap_klik) {
                        button.setBackgroundColor(Color.BLUE);
                    }

                    Timer tmptimer = new Timer();
                    tmptimer.schedule(new TimerTask() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    button.setBackgroundColor(Color.GRAY);
                                }
                            });
                        }
                    }, 200);
                } else if (action == MotionEvent.ACTION_MOVE) {

                    float x2 = event.getX();
                    if (my_diff(last_x_motion, x2) > 6) {
                        ignore_knap_klik = true;
                    }
                }

                return false;
            }
        });

        return button;
    }

    /**
     * Colours latched modifier buttons red and the rest in Config.param_color_button. option
     * follows alt_mode, and win and command follow apple_mode, matching how onClick sets the
     * latches.
     */
    public void update_knap_states() {
        if (ctrl_mode) {
            if (button_ctrl != null)
                button_ctrl.setTextColor(Color.RED);

            if (button_ctrl2 != null)
                button_ctrl2.setTextColor(Color.RED);
        } else {
            if (button_ctrl != null)
                button_ctrl.setTextColor(Config.param_color_button);

            if (button_ctrl2 != null)
                button_ctrl2.setTextColor(Config.param_color_button);
        }

        if (alt_mode) {
            if (button_alt != null)
                button_alt.setTextColor(Color.RED);

            if (button_alt2 != null)
                button_alt2.setTextColor(Color.RED);

            if (button_option != null)
                button_option.setTextColor(Color.RED);

            if (button_option2 != null)
                button_option2.setTextColor(Color.RED);
        } else {
            if (button_alt != null)
                button_alt.setTextColor(Config.param_color_button);

            if (button_alt2 != null)
                button_alt2.setTextColor(Config.param_color_button);


            if (button_option != null)
                button_option.setTextColor(Config.param_color_button);

            if (button_option2 != null)
                button_option2.setTextColor(Config.param_color_button);

        }

        if (apple_mode) {
            if (button_win != null)
                button_win.setTextColor(Color.RED);

            if (button_win2 != null)
                button_win2.setTextColor(Color.RED);

            if (button_command != null)
                button_command.setTextColor(Color.RED);

            if (button_command2 != null)
                button_command2.setTextColor(Color.RED);

        } else {
            if (button_win != null)
                button_win.setTextColor(Config.param_color_button);

            if (button_win2 != null)
                button_win2.setTextColor(Config.param_color_button);

            if (button_command != null)
                button_command.setTextColor(Config.param_color_button);

            if (button_command2 != null)
                button_command2.setTextColor(Config.param_color_button);

        }
    }

    /**
     * Shows raw_macro in macrotextfield in readable form: separators become plus signs, COLON
     * becomes a colon, several names become symbols, and a red underscore marks the end. The
     * separators must be replaced before COLON, or the restored colon would become a plus as well:
     * ctrl:COLON shows as ctrl + :_. The save button reads Delete while the macro is empty,
     * because saving then clears the slot.
     */
    public void display_raw_macro() {
        Button macrosave_button;
        macrosave_button = findViewById(R.id.macrosave);
        if (raw_macro.length() == 0) {
            macrosave_button.setText("Delete");
        } else {
            macrosave_button.setText("Save");
        }

        String str = raw_macro;
        str = str.replace(":", " + ");
        str = str.replace("COLON", ":");
        str = str.replace("skip_previous", "\u23EE");
        str = str.replace("skip_next", "\u23ED");
        str = str.replace("fast_rewind", "\u23EA");
        str = str.replace("fast_forward", "\u23E9");
        str = str.replace("start_stop", "\u23EF");
        str = str.replace("sound_off", "\uD83D\uDD07");
        str = str.replace("sound_less", "\uD83D\uDD09");
        str = str.replace("sound_more", "\uD83D\uDD0A");

        str = str.replace("ENTER", "\u23CE");
        str = str.replace("DEL", "\u232B");
        str = str.replace("tab", "\u21E5");
        str = str + "_";

        EditText et;
        et = findViewById(R.id.macrotextfield);
        final Spannable spanRange = new SpannableString(str);

        BackgroundColorSpan[] spans = spanRange.getSpans(0, spanRange.length(),
                BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spans) {
            spanRange.removeSpan(span);
        }

        // Colours every plus sign; the search restarts after each hit, and the final underscore is
        // coloured separately below.
        int start = TextUtils.indexOf(spanRange, "+");
        int end = -1;
        while (start >= 0) {
            end = start + 1;
            spanRange.setSpan(new ForegroundColorSpan(0xff8b008b), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = TextUtils.indexOf(spanRange, "+", end);
        }


        int posindex = str.length() - 1; // select the last "_" position
        spanRange.setSpan(new ForegroundColorSpan(Color.RED), posindex, posindex + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        et.setText(spanRange);
        et.setSelection(et.length());
    }

    /**
     * Drops the element after the last colon: a:b:c becomes a:b, and a single element such as a
     * becomes empty.
     */
    public void del_last_in_macro() {
        if (raw_macro.length() > 0) {
            int idx = raw_macro.lastIndexOf(":");
            if (idx > 0) {
                raw_macro = raw_macro.substring(0, idx);
            } else {
                raw_macro = "";
            }
        }
        display_raw_macro();
    }

    /**
     * Appends one element. A newline becomes ENTER, a backspace becomes DEL and a colon becomes
     * COLON, so the separator split in run_macro stays intact; typing a and then : gives a:COLON.
     * Banner taps arrive lowercased from onClick, for example enter, and replay through onClick.
     */
    public void add_to_macro(String str) {
        if (str.startsWith("\n")) {
            str = "ENTER";
        }
        if (str.startsWith("\b")) {
            str = "DEL";
        }
        if (str.startsWith(":")) {
            str = "COLON";
        }

        if (raw_macro.length() == 0) {
            raw_macro = str;
        } else {
            raw_macro = raw_macro + ":" + str;
        }

        display_raw_macro();
    }

    /**
     * Asks for a name of at most 6 characters and saves the macro. The Save listener is installed
     * in onShow, replacing the default one, so an empty name shows a toast and keeps the dialog
     * open. A stored name starting with Macro # counts as unnamed and is not prefilled. On success
     * the edit buttons hide, and the text and name are stored and saved. onmacros_edit then runs
     * twice, leaving edit and re-entering it with the new name on its button.
     */
    public void get_macro_name() {
        final EditText edittext = new EditText(this);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(6);
        edittext.setFilters(FilterArray);

        final AlertDialog alert;
        alert = new AlertDialog.Builder(this, R.style.MyDialog)
                .setView(edittext)
                .setTitle("Macro name")
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .setIcon(R.drawable.ic_text2).create();

        // if macro is new name must be blank
        if (!Config.macro_name[active_macro].startsWith("Macro #")) {
            edittext.setText(Config.macro_name[active_macro]);
        }


        alert.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button button_save = alert.getButton(AlertDialog.BUTTON_POSITIVE);

                Button button_neutral = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
                button_save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String name;
                        name = edittext.getText().toString();
                        if (name == null || name.length() == 0) {
                            Toast.makeText(MousePadActivity.this, "Macro name cannot be empty", Toast.LENGTH_LONG).show();
                        } else {
                            Button tmpbutton;
                            tmpbutton = findViewById(R.id.macrodelchar);
                            tmpbutton.setVisibility(View.GONE);

                            tmpbutton = findViewById(R.id.macrocancel);
                            tmpbutton.setVisibility(View.GONE);

                            tmpbutton = findViewById(R.id.macroclear);
                            tmpbutton.setVisibility(View.GONE);

                            tmpbutton = findViewById(R.id.macrosave);
                            tmpbutton.setVisibility(View.GONE);

                            Config.macro_text[active_macro] = raw_macro;
                            Config.macro_name[active_macro] = name;

                            Config.save_registry(MousePadActivity.this);

                            active_macro = -1;
                            onmacros_edit();
                            onmacros_edit();

                            alert.dismiss();
                        }
                    }
                });

                button_neutral.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });

        edittext.requestFocus();
        edittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edittext, 0);
            }
        }, 200);


        alert.show();
    }


    /* get keyboard array index for a character, -1 if not found */
    int get_keyboard_index(int ch) {
        // Linear search for ch in column 0. A row with 0 there ends the table, so an unknown
        // character returns -1. Characters are compared by code, so case and accents must match a
        // row exactly.
        int ret;

        ret = 0;
        while (true) {
            if (my_hid_keyboard[ret][0] == 0) {
                ret = -1;
                break;
            }

            if (ch == my_hid_keyboard[ret][0]) {
                break;
            }

            ret++;

        }
        return ret;
    }

    /**
     * Central handler for every banner, macro and helper click, skipped when the last button touch
     * was a scroll. The latched modifiers form mod_key (ctrl 1, alt 4, apple 8), so ctrl plus alt
     * gives 5. The label or tag is lowercased and trimmed, then routed in turn: into the macro
     * being edited, to a tapped macro, to choosing a slot in macro edit, or to a key by name.
     */
    @Override
    public void onClick(View button1) {
        if (!ignore_knap_klik) {
            byte mod_key = 0;
            if (ctrl_mode) {
                mod_key = 1;
            }
            if (alt_mode) {
                mod_key = (byte) (mod_key | 4);
            }
            if (apple_mode) {
                mod_key = (byte) (mod_key | 8);
            }

            String xstr;
            // Button labels are read as text. Other views, such as image buttons and the macro
            // helper, carry their name in the tag.
            if (button1 instanceof Button) {
                xstr = "" + ((Button) button1).getText();
            } else {
                xstr = "" + button1.getTag();
            }

            xstr = xstr.toLowerCase().trim();

            // is macro edit mode
            if (macro_edit && active_macro != -1) {
                add_to_macro(xstr);
            } else {
                // A tapped macro button is found by reference in allbuttons_macro; a match runs
                // that macro and ends the click.
                if (macro_display) {
                    boolean found = false;
                    for (int i = 0; i < Config.macro_max; i++) {
                        if (allbuttons_macro[i] != null) {
                            if (button1 == allbuttons_macro[i]) {
                                found = true;
                                run_macro(i);
                                break;
                            }
                        }
                    }
                    if (found) {
                        return;
                    }
                }

                // While edit waits for a slot, the tapped macro button becomes active_macro, and
                // its stored text is loaded into raw_macro for editing.
                if (macro_edit && active_macro == -1) {
                    boolean found = false;
                    for (int i = 0; i < Config.macro_max; i++) {
                        if (button1 == allbuttons_macro[i]) {
                            found = true;
                            active_macro = i;
                            if (Config.macro_text[active_macro] != null) {
                                raw_macro = "" + Config.macro_text[active_macro];
                            } else {
                                raw_macro = "";
                            }

                            // Shows the macro text and the delete-last, clear, cancel and save
                            // buttons. Their listeners are set again on each slot choice and
                            // capture the views found here.
                            display_raw_macro();

                            final EditText mytext;
                            mytext = findViewById(R.id.macrotextfield);
                            mytext.setVisibility(View.VISIBLE);

                            final Button delchar_button;
                            delchar_button = findViewById(R.id.macrodelchar);
                            delchar_button.setVisibility(View.VISIBLE);

                            final Button clear_button;
                            clear_button = findViewById(R.id.macroclear);
                            clear_button.setVisibility(View.VISIBLE);
                            clear_button.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    raw_macro = "";
                                    display_raw_macro();
                                }
                            });


                            final Button cancel_button;
                            cancel_button = findViewById(R.id.macrocancel);
                            cancel_button.setVisibility(View.VISIBLE);

                            final Button save_button;
                            save_button = findViewById(R.id.macrosave);
                            save_button.setVisibility(View.VISIBLE);


                            delchar_button.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    del_last_in_macro();
                                }
                            });

                            // Cancel discards raw_macro without touching Config and leaves edit
                            // mode.
                            cancel_button.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    mytext.setVisibility(View.GONE);
                                    delchar_button.setVisibility(View.GONE);
                                    cancel_button.setVisibility(View.GONE);
                                    save_button.setVisibility(View.GONE);
                                    clear_button.setVisibility(View.GONE);
                                    onmacros_edit(); // cancel edit mode
                                }
                            });

                            save_button.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // An empty macro deletes the slot: its text is emptied and its
                                    // name reset to Macro # plus the 1-based slot number, such as
                                    // Macro #1 for slot 0, which get_macro_name treats as unnamed.
                                    // Otherwise the name dialog handles the save.
                                    if (raw_macro.length() == 0) {
                                        // delete macro
                                        Config.macro_text[active_macro] = "";
                                        Config.macro_name[active_macro] = "Macro #" + (active_macro + 1);
                                        Config.save_registry(MousePadActivity.this);

                                        mytext.setVisibility(View.GONE);
                                        delchar_button.setVisibility(View.GONE);
                                        cancel_button.setVisibility(View.GONE);
                                        save_button.setVisibility(View.GONE);
                                        clear_button.setVisibility(View.GONE);
                                        onmacros_edit(); // cancel edit mode
                                    } else {
                                        get_macro_name();
                                    }
                                }
                            });


                            // load character banner
                            if (pop_keyboard_active == 0) {
                                // The banners are opened so named keys such as f1 or tab can be
                                // tapped into the macro.
                                load_pop_keyboard(1);
                            }

                            // Focus goes to typing_field, whose watcher adds typed characters to
                            // the macro while a slot is active; the soft keyboard is toggled after
                            // 200 ms.
                            typing_field.requestFocus();
                            typing_field.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager keyboard = (InputMethodManager)
                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                                    keyboard.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }, 200);

                            // The slot bar closes while one macro is being edited; save and cancel
                            // leave through onmacros_edit.
                            close_macro_scroll_bar(); // close macro view
                            update_status_field();
                            break;
                        }
                    }
                    if (found) {
                        return;
                    }
                }


                // Tapping a latched modifier again clears it and sends a press of that modifier
                // alone, then a release. The first tap only latches it, to be applied to the next
                // key.
                if (xstr.equals("ctrl")) {
                    if (ctrl_mode) {
                        ctrl_mode = false;
                        push_key_event((byte) 0, (byte) 1);
                        push_key_event((byte) 0, (byte) 0);
                    } else {
                        ctrl_mode = true;
                    }
                    update_knap_states();
                } else if (xstr.equals("alt") || xstr.equals("option")) {
                    if (alt_mode) {
                        alt_mode = false;
                        push_key_event((byte) 0, (byte) 4);
                        push_key_event((byte) 0, (byte) 0);
                    } else {
                        alt_mode = true;
                    }
                    update_knap_states();
                } else if (xstr.equals("apple") || xstr.equals("command") || xstr.equals("win")) {
                    if (apple_mode) {
                        apple_mode = false;
                        push_key_event((byte) 0, (byte) 8);
                        push_key_event((byte) 0, (byte) 0);
                    } else {
                        apple_mode = true;
                    }
                    update_knap_states();
                } else if (xstr.equals("scan")) {
                    onbarcode();
                } else if (xstr.equals("start_stop")) {
                    // Media names, from image buttons or macros, go straight to the sender as a
                    // press and a 0x00 release.
                    hideDataSender.send_key_event_media((byte) 0xCD);
                    hideDataSender.send_key_event_media((byte) 0x00);
                } else if (xstr.equals("fast_rewind")) {
                    hideDataSender.send_key_event_media((byte) 0xB4);
                    hideDataSender.send_key_event_media((byte) 0x00);
                } else if (xstr.equals("fast_forward")) {
                    hideDataSender.send_key_event_media((byte) 0xB3);
                    hideDataSender.send_key_event_media((byte) 0x00);
                } else if (xstr.equals("skip_next")) {
                    hideDataSender.send_key_event_media((byte) 0xB5);
                    hideDataSender.send_key_event_media((byte) 0x00);
                } else if (xstr.equals("skip_previous")) {
                    hideDataSender.send_key_event_media((byte) 0xB6);
                    hideDataSender.send_key_event_media((byte) 0x00);
                } else if (xstr.equals("sound_off")) {
                    hideDataSender.send_key_event_media((byte) 0xe2);
                    hideDataSender.send_key_event_media((byte) 0x00);
                } else if (xstr.equals("sound_less")) {
                    hideDataSender.send_key_event_media((byte) 0xea);
                    hideDataSender.send_key_event_media((byte) 0x00);
                } else if (xstr.equals("sound_more")) {
                    hideDataSender.send_key_event_media((byte) 0xe9);
                    hideDataSender.send_key_event_media((byte) 0x00);
                } else if (xstr.equals("\u2190")) {
                    //arrow left
                    push_key_event((byte) 80, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    // Named keys send their code with mod_key, then a release. When any modifier
                    // was used, all three latches clear and the buttons recolour, so a latch
                    // applies to one key only.
                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("\u2192")) {
                    //arrow right
                    push_key_event((byte) 79, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("\u2191")) {
                    //arrow up
                    push_key_event((byte) 82, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("\u2193")) {
                    //arrow down
                    push_key_event((byte) 81, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("ins")) {
                    push_key_event((byte) 73, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("del")) {
                    push_key_event((byte) 76, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("pgup")) {
                    push_key_event((byte) 75, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("pgdn")) {
                    push_key_event((byte) 78, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("enter")) {
                    //Enter
                    push_key_event((byte) 40, mod_key);
                    // The enter label sends 40, a different code from the 88 that the numpad
                    // enter, the multimedia OK button and the hardware enter key send.
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("esc")) {
                    //Esc
                    push_key_event((byte) 41, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("tab")) {
                    //TAB
                    push_key_event((byte) 43, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("print")) {
                    //Print
                    push_key_event((byte) 70, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("scrolllock")) {
                    push_key_event((byte) 71, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("pause")) {
                    push_key_event((byte) 72, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }

                } else if (xstr.equals("home")) {
                    //Home
                    push_key_event((byte) 74, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("end")) {
                    //END
                    push_key_event((byte) 77, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f1")) {
                    // f1 to f12 use consecutive codes 58 to 69, and f13 to f24 use 104 to 115.
                    push_key_event((byte) 58, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f2")) {
                    push_key_event((byte) 59, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f3")) {
                    push_key_event((byte) 60, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f4")) {
                    push_key_event((byte) 61, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f5")) {
                    push_key_event((byte) 62, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f6")) {
                    push_key_event((byte) 63, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f7")) {
                    push_key_event((byte) 64, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f8")) {
                    push_key_event((byte) 65, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f9")) {
                    push_key_event((byte) 66, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f10")) {
                    push_key_event((byte) 67, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f11")) {
                    push_key_event((byte) 68, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f12")) {
                    push_key_event((byte) 69, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f13")) {
                    push_key_event((byte) 104, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f14")) {
                    push_key_event((byte) 105, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f15")) {
                    push_key_event((byte) 106, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f16")) {
                    push_key_event((byte) 107, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f17")) {
                    push_key_event((byte) 108, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f18")) {
                    push_key_event((byte) 109, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f19")) {
                    push_key_event((byte) 110, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f20")) {
                    push_key_event((byte) 111, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f21")) {
                    push_key_event((byte) 112, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f22")) {
                    push_key_event((byte) 113, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f23")) {
                    push_key_event((byte) 114, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                } else if (xstr.equals("f24")) {
                    push_key_event((byte) 115, mod_key);
                    push_key_event((byte) 0, (byte) 0);

                    if (mod_key != 0) {
                        ctrl_mode = false;
                        alt_mode = false;
                        apple_mode = false;
                        update_knap_states();
                    }
                }
            }
        }
    }


    /**
     * Connection callback from BluetoothManager; it is only logged.
     */
    @Override
    public void bluetoothConnected(String deviceName) {
        Log.e("TAG", "bluetoothConnected: ");

    }

    /**
     * A dropped link shows the lost-connection dialog, whose Ok goes through ondisconnect.
     */
    @Override
    public void bluetoothDisconnected() {
        Log.e("TAG", "bluetoothDisconnected: ");
        lost_bt_connection();

    }

    public void do_android_barcode_scan() {

        //no barcode scanner in android

    }

    /**
     * All back presses, including the toolbar back and ivBack, go through my_onBackPressed, so
     * back closes panels before it offers to exit.
     */
    @Override
    public void onBackPressed() {

        my_onBackPressed();
    }

    /**
     * Sets the EUGeneralHelper.is_show_open_ad flag, then finishes with no transition animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition( 0, 0);

    }
}
