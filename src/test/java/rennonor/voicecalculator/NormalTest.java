/*
 * Drives the Normal activity through its keys with Robolectric and reads its two displays. press
 * and shown are shared with the other activity tests.
 */
package rennonor.voicecalculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NormalTest {

    /**
     * Clicks the keys in order, each through its view's click listener.
     */
    static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    static String shown(Activity activity, int display) {
        return ((TextView) activity.findViewById(display)).getText().toString();
    }

    @Test
    public void keysBuildAndComputeAnExpression() {
        ActivityController<Normal> controller = Robolectric.buildActivity(Normal.class).setup();
        Normal normal = controller.get();

        press(normal, R.id.button_1, R.id.button_2, R.id.button_add, R.id.button_3, R.id.button_multiply,
                R.id.button_2);
        // The display shows × for the multiply key, yet the value 12+6 = 18 is still computed.
        assertEquals("12+3×2", shown(normal, R.id.display_primary));
        assertEquals("18", shown(normal, R.id.display_secondary));

        press(normal, R.id.button_subtract, R.id.button_1, R.id.button_decimal, R.id.button_5);
        assertEquals("12+3×2−1.5", shown(normal, R.id.display_primary));
        assertEquals("16.5", shown(normal, R.id.display_secondary));

        // Two C presses remove "5" and "." from 1.5, then ÷4 is appended.
        press(normal, R.id.buttonC, R.id.buttonC, R.id.button_divide, R.id.button_4);
        assertEquals("12+3×2−1÷4", shown(normal, R.id.display_primary));

        // Recreating the activity checks that the typed text survives it.
        controller.recreate();
        normal = controller.get();
        assertEquals("12+3×2−1÷4", shown(normal, R.id.display_primary));

        press(normal, R.id.button_equals);
        // 12 + 6 − 1/4 = 17.75.
        assertEquals("17.75", shown(normal, R.id.display_primary));

        press(normal, R.id.buttonAC);
        assertEquals("", shown(normal, R.id.display_primary));
        assertEquals("", shown(normal, R.id.display_secondary));

        press(normal, R.id.button_equals);
        // Equals on an empty text is expected to put "Error.." on the primary line.
        assertEquals("Error..", shown(normal, R.id.display_primary));
    }

    @Test
    public void equalsOnAPercentage() {
        Normal normal = Robolectric.buildActivity(Normal.class).setup().get();

        normal.setText("50+20%");
        press(normal, R.id.button_equals);
        assertEquals("60.0", shown(normal, R.id.display_secondary));

        normal.setText("2.5+20%");
        press(normal, R.id.button_equals);
        // 2.5 + 2.5*0.2 = 3.
        assertEquals("3", shown(normal, R.id.display_primary));

        normal.setText("10%+5");
        press(normal, R.id.button_equals);
        // A leading percentage has no base, so 10% is just 0.1, and 0.1 + 5 = 5.1.
        assertEquals("5.1", shown(normal, R.id.display_primary));
    }
}
