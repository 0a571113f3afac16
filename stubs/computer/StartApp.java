/*
 * Starts the package's launcher activity under Robolectric and prints its visible screen. main
 * runs the Run test through JUnitCore, prints failure traces and exits 1 on failure. The test
 * installs ShadowBluetoothHidDevice, idles the main looper, then walks the view tree printing
 * adapter items and texts.
 */
package computer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android would, under Robolectric as the host: the stand-in computer is paired
 * with the phone, the manifest's launcher activity is started, and what its screen shows is
 * printed. Run by the README's start command.
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Pairs the stand-in computer with the phone and starts the manifest's launcher activity.
     */
    public static ActivityController<? extends Activity> launch(String name, int device_class) throws ClassNotFoundException {
        ShadowBluetoothHidDevice.install(name, device_class);
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            Activity launcher = launch("Office PC", BluetoothClass.Device.COMPUTER_DESKTOP).get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + launcher.getClass().getSimpleName() + " \"" + launcher.getTitle() + "\"");
            print(launcher.getWindow().getDecorView());
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                for (int i = 0; i < list.getCount(); i++) {
                    System.out.println("  list item: " + list.getItemAtPosition(i));
                }
            } else if (view instanceof TextView) {
                System.out.println("  text: " + ((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
