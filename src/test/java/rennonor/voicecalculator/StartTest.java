/*
 * Checks the start-up path: the splash screen opens the home screen after a delay, and opens
 * nothing once it has been left. It also checks that the home keys start each calculator and that
 * PreferencesValue reads back stored values or its defaults.
 */
package rennonor.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeAfterFiveSeconds() {
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // Idling the main looper runs only the tasks due within that time, so at four seconds
        // nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadow.getNextStartedActivity());

        // One more second reaches five seconds, when the home screen is expected to start and the
        // splash to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeTheDelayOpensNothing() {
        ActivityController<Splash_screen> controller = Robolectric.buildActivity(Splash_screen.class).setup();
        controller.get().onBackPressed();
        // The splash is left and destroyed before the delay runs out, so no activity should start
        // afterwards.
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void homeKeysOpenBothCalculators() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Normal.class.getName(), started(home, R.id.button_normal));
        assertEquals(Voice.class.getName(), started(home, R.id.button_voice));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the intent of
     * its own click.
     */
    private static String started(Activity activity, int key) {
        activity.findViewById(key).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void preferencesReadBackWhatIsStoredOrTheirDefaults() {
        // Built but not created, since preferences need only a Context.
        Activity context = Robolectric.buildActivity(MainActivity.class).get();

        // Robolectric starts each test with empty preferences, so these are the getters' defaults.
        assertEquals(0, PreferencesValue.getSelectInt(PreferencesValue.BRACKET, context));
        assertEquals("", PreferencesValue.getradioItem("radio", context));
        assertEquals(false, PreferencesValue.getbooleanItem("flag", context));
        assertEquals(0f, PreferencesValue.getSelectItem("item", context), 0f);

        // Each setter stores under the same key its getter reads.
        PreferencesValue.setSelectInt(PreferencesValue.BRACKET, 1, context);
        PreferencesValue.setradioItem("radio", "on", context);
        PreferencesValue.setbooleanItem("flag", true, context);
        PreferencesValue.setSelectItem("item", 2.5f, context);

        assertEquals(1, PreferencesValue.getSelectInt(PreferencesValue.BRACKET, context));
        assertEquals("on", PreferencesValue.getradioItem("radio", context));
        assertEquals(true, PreferencesValue.getbooleanItem("flag", context));
        assertEquals(2.5f, PreferencesValue.getSelectItem("item", context), 0f);
    }
}
