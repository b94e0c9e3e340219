/*
 * Drives the Voice activity's keys and its speech path under Robolectric. say clicks the mic,
 * checks that a recognition intent was started, and hands a chosen phrase and result code back to
 * the activity. The tests then read the expression the phrase became and its value. They cover
 * percentages, continuing from a previous result, and the failure paths.
 */
package rennonor.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static rennonor.voicecalculator.NormalTest.press;
import static rennonor.voicecalculator.NormalTest.shown;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private Voice voice;

    @Before
    public void openVoice() {
        voice = Robolectric.buildActivity(Voice.class).setup().get();
    }

    private void assertShown(String primary, String secondary) {
        assertEquals(primary, shown(voice, R.id.display_primary));
        assertEquals(secondary, shown(voice, R.id.display_secondary));
    }

    // Clicks the mic, then answers the recognition intent it started as the recognizer app would.
    private void say(int resultCode, String phrase) {
        press(voice, R.id.voice_mic);
        Intent recognition = shadowOf(voice).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognition.getAction());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase)));
        // receiveResult delivers the result to the activity's onActivityResult for the started
        // intent, with resultCode and a one-item EXTRA_RESULTS list.
        shadowOf(voice).receiveResult(recognition, resultCode, data);
    }

    @Test
    public void keysReachTheCalculator() {
        press(voice, R.id.button_7, R.id.button_divide, R.id.button_2, R.id.button_subtract, R.id.button_1);
        // 7/2 - 1 = 2.5.
        assertShown("7/2-1", "2.5");
        press(voice, R.id.button_equals);
        // Equals replaces the text with its value.
        assertShown("2.5", "2.5");
    }

    // 5 0, the operator, 2 0 % =
    private void pressPercentage(int operator) {
        press(voice, R.id.buttonAC, R.id.button_5, R.id.button_0, operator, R.id.button_2, R.id.button_0,
                R.id.button_percent, R.id.button_equals);
    }

    @Test
    public void percentKeyGivesThePercentageOnEquals() {
        pressPercentage(R.id.button_multiply);
        assertShown("50*20%", "10.0");
        pressPercentage(R.id.button_add);
        assertShown("50+20%", "60.0");
        pressPercentage(R.id.button_subtract);
        assertShown("50-20%", "40.0");
    }

    @Test
    public void percentagesThatDoNotSplitIntoTwoWholeNumbersStillWork() {
        // 2.5 * 0.2 = 0.5, and because equals replaces the text, both lines show it.
        press(voice, R.id.button_2, R.id.button_decimal, R.id.button_5, R.id.button_multiply, R.id.button_2,
                R.id.button_0, R.id.button_percent, R.id.button_equals);
        assertShown("0.5", "0.5");
        press(voice, R.id.buttonAC, R.id.button_1, R.id.button_0, R.id.button_percent, R.id.button_add,
                R.id.button_5, R.id.button_equals);
        assertShown("5.1", "5.1");
        // Percentages apply to the running value: 5-3 = 2, then 2 - 2*0.2 = 1.6.
        press(voice, R.id.buttonAC, R.id.button_5, R.id.button_subtract, R.id.button_3, R.id.button_subtract,
                R.id.button_2, R.id.button_0, R.id.button_percent, R.id.button_equals);
        assertShown("5-3-20%", "1.6");

        press(voice, R.id.buttonAC);
        // "into" is expected to become * and "percent" %, giving 1.5*0.1 = 0.15.
        say(Activity.RESULT_OK, "1.5 into 10 percent");
        assertShown("1.5*10%", "0.15");
        press(voice, R.id.buttonAC);
        // Spoken numbers are expected to become digits and "of" to become /, so 0.1/200 = 0.0005.
        say(Activity.RESULT_OK, "ten percent of two hundred");
        assertShown("10%/200", "0.0005");
    }

    @Test
    public void spokenPhraseIsShownAndComputed() {
        say(Activity.RESULT_OK, "five plus three");
        assertShown("5+3", "8");
        press(voice, R.id.button_equals);
        assertShown("8", "8");

        press(voice, R.id.buttonAC);
        say(Activity.RESULT_OK, "8 divided by 2");
        assertShown("8/2", "4");
        press(voice, R.id.buttonAC);
        say(Activity.RESULT_OK, "5 million");
        // "million" is expected to multiply out to digits, and the value comes out in plain form,
        // not "5E+6".
        assertShown("5000000", "5000000");
    }

    @Test
    public void spokenPercentageAndContinuingFromTheResult() {
        say(Activity.RESULT_OK, "50 into 20 percent");
        // This phrase is expected to keep its spaces, which the calculator strips before
        // evaluating.
        assertShown("50 * 20 %", "10");

        press(voice, R.id.buttonAC);
        say(Activity.RESULT_OK, "five plus three");
        // A phrase that begins with an operator is expected to continue from the previous phrase's
        // value, 8.
        say(Activity.RESULT_OK, "plus 2");
        assertShown("8+2", "10");
    }

    @Test
    public void unmappedWordFailedRecognitionAndNoRecognizer() {
        say(Activity.RESULT_OK, "hello");
        assertEquals("Didn't get voice try again", ShadowToast.getTextOfLatestToast());
        // An unmapped word leaves both displays empty.
        assertShown("", "");

        say(Activity.RESULT_CANCELED, "five");
        // A cancelled recognition puts "Error" on the primary line.
        assertShown("Error", "");

        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, as on a device without a recognizer.
        shadowOf(voice.getApplication()).checkActivities(true);
        press(voice, R.id.voice_mic);
        assertEquals("Your device is not registered with TextToSpeech engine, please register through your device "
                + "settings.", ShadowToast.getTextOfLatestToast());
        // The toast is shown and the activity stays open.
        assertFalse(voice.isFinishing());
    }
}
