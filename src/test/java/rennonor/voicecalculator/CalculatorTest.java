/*
 * Checks the parser's precedence, unary minus, percentage and error rules. Each check sets text on
 * a Robolectric-built Voice activity and reads its secondary display, which shows the value or ""
 * when there is none.
 */
package rennonor.voicecalculator;

import static org.junit.Assert.assertEquals;
import static rennonor.voicecalculator.NormalTest.press;
import static rennonor.voicecalculator.NormalTest.shown;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that the calculators' values rest on, through Voice's calculator.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private Voice voice;

    @Before
    public void openVoice() {
        voice = Robolectric.buildActivity(Voice.class).setup().get();
    }

    private String valueOf(String text) {
        voice.setText(text);
        return shown(voice, R.id.display_secondary);
    }

    @Test
    public void precedenceAndLeftToRight() {
        assertEquals("14", valueOf("2+3*4"));
        assertEquals("5", valueOf("10-3-2"));
        assertEquals("1", valueOf("8/4/2"));
        assertEquals("20", valueOf("(2+3)*4"));
        // ^ groups right: 2^(3^2) = 512, not 64.
        assertEquals("512", valueOf("2^3^2"));
        assertEquals("26", valueOf("2+4!"));
        // Spaces are removed before parsing.
        assertEquals("8", valueOf("5 + 3"));
    }

    @Test
    public void unaryMinusAndDecimals() {
        assertEquals("-1", valueOf("-3+2"));
        assertEquals("6", valueOf("2*-3*-1"));
        // The minus applies after the power: -(2^2).
        assertEquals("-4", valueOf("-2^2"));
        assertEquals("0.75", valueOf("1.5/2"));
        assertEquals("Infinity", valueOf("1/0"));
        assertEquals("Undefined", valueOf("0/0"));
    }

    @Test
    public void percentRules() {
        assertEquals("0.5", valueOf("50%"));
        assertEquals("10", valueOf("50*20%"));
        // % binds tighter than /, so this is 10/0.04 = 250.
        assertEquals("250", valueOf("10/4%"));
        // After + or -, a percentage is taken of the value so far: 50 + 50*0.2 = 60.
        assertEquals("60", valueOf("50+20%"));
        assertEquals("40", valueOf("50-20%"));
    }

    @Test
    public void textWithoutValue() {
        for (String text : new String[] {"", "5+", "Error..", "5A", "1.2.3", "(5"}) {
            assertEquals(text, "", valueOf(text));
        }
        // The loop leaves "(5" as the text, which equals keeps and reports as Error.
        press(voice, R.id.button_equals);
        assertEquals("(5", shown(voice, R.id.display_primary));
        assertEquals("Error", shown(voice, R.id.display_secondary));
    }
}
