/*
 * Keeps the expression text, redraws the displays on every change, and evaluates the text with a
 * recursive-descent parser. Every key method ends in digit, which appends one character through
 * setText, so the value line is recomputed after each key. equal instead replaces the text with
 * its value. value resets the shared expression and position fields. Then sum, product, power,
 * postfix and primary each consume their own characters through next, from lowest to highest
 * precedence. The three display methods are package-private hooks that a subclass can redirect.
 */
package rennonor.voicecalculator;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Holds the expression text that the keys and the spoken input build, and works out its value.
 * It shows both on Voice's displays; NormalCalculator shows them on Normal's.
 */
public class Calculator {
    /**
     * Null when NormalCalculator builds this object; that subclass then overrides every display
     * hook.
     */
    private Voice voice;
    private String text = "";
    // The expression being evaluated, without spaces, and how far it has been read.
    private String expression;
    private int position;

    public Calculator(Voice voice) {
        this.voice = voice;
    }

    void displayPrimaryScrollRight(String text) {
        voice.displayPrimaryScrollRight(text);
    }

    void displayPrimaryScrollLeft(String text) {
        voice.displayPrimaryScrollLeft(text);
    }

    void displaySecondary(String text) {
        voice.displaySecondary(text);
    }

    public String getText() {
        return text;
    }

    /**
     * Keeps the text and shows it on the primary line, and its value, if it has one, on the
     * secondary line.
     */
    public void setText(String text) {
        this.text = text;
        displayPrimaryScrollRight(text);
        String value = value(text);
        displaySecondary(value == null ? "" : value);
    }

    public void digit(char c) {
        setText(text + c);
    }

    public void num(char c) {
        digit(c);
    }

    public void numOp(char c) {
        digit(c);
    }

    public void opNum(char c) {
        digit(c);
    }

    public void numOpNum(char c) {
        digit(c);
    }

    public void decimal() {
        digit('.');
    }

    public void parenthesisLeft() {
        digit('(');
    }

    public void parenthesisRight() {
        digit(')');
    }

    /**
     * An empty text is left as it is.
     */
    public void delete() {
        if (text.length() != 0) {
            setText(text.substring(0, text.length() - 1));
        }
    }

    /**
     * The text becomes its value, shown on both lines. A text without a value stays, and the
     * secondary line shows "Error".
     */
    public void equal() {
        String value = value(text);
        if (value == null) {
            displaySecondary("Error");
        } else {
            // Set directly rather than through setText, so the primary line scrolls left and the
            // value is not parsed a second time.
            text = value;
            displayPrimaryScrollLeft(value);
            displaySecondary(value);
        }
    }

    /**
     * The value of the text to 16 digits, a whole one without ".0", or null when the text has none.
     */
    private String value(String text) {
        expression = text.replace(" ", "");
        position = 0;
        try {
            double value = sum();
            // Leftover characters mean parsing stopped early, as "5A" stops before "A".
            if (position < expression.length()) {
                return null;
            }
            // BigDecimal.valueOf throws NumberFormatException on these values, and the catch would
            // turn that into null, so 1/0 returns "Infinity" instead.
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return String.valueOf(value);
            }
            // Rounds to 16 significant digits, strips trailing zeros and avoids exponent form: 8.0
            // gives "8" and 5000000.0 gives "5000000".
            return BigDecimal.valueOf(value).round(MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
        } catch (IllegalArgumentException e) {
            // A number that does not parse, such as "" or "1.2.3", or an unclosed bracket.
            return null;
        }
    }

    /**
     * A failed match leaves position unchanged, so the caller can try its next alternative.
     */
    private boolean next(char c) {
        if (position < expression.length() && expression.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }

    // + and -, left to right. A term that ends in "%" is taken as a percentage of the value so
    // far: a+b% is a + a*b/100.
    private double sum() {
        double value = product();
        while (true) {
            if (next('+')) {
                value += percentOf(value, product());
            } else if (next('-')) {
                value -= percentOf(value, product());
            } else {
                return value;
            }
        }
    }

    /**
     * Checks the last character the term consumed: 50+2*20% adds 50*0.4 = 20, while 50+(20%) ends
     * in ")" and adds 0.2.
     */
    private double percentOf(double base, double term) {
        return expression.charAt(position - 1) == '%' ? base * term : term;
    }

    private double product() {
        double value = power();
        while (true) {
            if (next('*')) {
                value *= power();
            } else if (next('/')) {
                value /= power();
            } else {
                return value;
            }
        }
    }

    // A leading minus, then "^", which groups to the right.
    private double power() {
        if (next('-')) {
            // Minus binds looser than ^, so -2^2 is -(2^2) = -4.
            return -power();
        }
        double value = postfix();
        // The exponent is itself a power, so 2^3^2 is 2^9 = 512.
        return next('^') ? Math.pow(value, power()) : value;
    }

    // "!" is the factorial and b% is b/100.
    private double postfix() {
        double value = primary();
        while (true) {
            if (next('!')) {
                double factorial = 1;
                // 4! is 24. Any value below 2 gives 1, and a fraction stops at its whole part, so
                // 3.5! is 6.
                for (int i = 2; i <= value; i++) {
                    factorial *= i;
                }
                value = factorial;
            } else if (next('%')) {
                value /= 100;
            } else {
                return value;
            }
        }
    }

    // A number, e, I (pi) or an expression in brackets.
    private double primary() {
        if (next('e')) {
            return Math.E;
        }
        if (next('I')) {
            return Math.PI;
        }
        if (next('(')) {
            double value = sum();
            if (!next(')')) {
                throw new IllegalArgumentException("unclosed bracket");
            }
            return value;
        }
        // An empty or malformed run of digits and dots, as in "5+" or "1.2.3", makes parseDouble
        // throw.
        int start = position;
        while (position < expression.length()
                && (Character.isDigit(expression.charAt(position)) || expression.charAt(position) == '.')) {
            position++;
        }
        return Double.parseDouble(expression.substring(start, position));
    }
}
