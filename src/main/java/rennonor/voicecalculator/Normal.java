/*
 * Runs the basic calculator screen. Digit, clear and operator buttons pass each press to a
 * NormalCalculator, which is built with this activity. The public display methods take raw
 * expression text and show it after formatToDisplayMode turns internal symbols into display ones.
 * On "=", a primary text such as "50+20%" is parsed here and computed with Percentage, and the
 * result is written straight to the secondary display. The open or closed bracket state is kept in
 * bracket_val and also committed to shared preferences. The expression survives recreation through
 * the bundle key "text".
 */
package rennonor.voicecalculator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ScrollView;
import android.widget.TextView;

public class Normal extends AppCompatActivity {

    /**
     * Shows the expression after formatToDisplayMode; the percentage code on "=" parses whatever
     * text this view holds.
     */
    private TextView displayPrimary;
    /**
     * Shows results, either through displaySecondary() or set directly by the percentage code.
     */
    private TextView displaySecondary;
    /**
     * Scroll container around the primary display, scrolled to one end after each primary update.
     */
    private ScrollView sc;
    private TextView buttonC;
    private TextView buttonAC;

    /**
     * Created at the end of onCreate. Click listeners only run after onCreate returns, so they
     * reach it already set.
     */
    private NormalCalculator calculator;
    SharedPreferences share;
    /**
     * 0 means the next "()" press opens a bracket, and 1 means it closes one. AC and C both reset
     * it to 0.
     */
    int bracket_val = 0;
    /**
     * Label of the most recently pressed operator button, reassigned on each click to choose the
     * branch.
     */
    String id;
    BaseInputConnection textFieldInputConnection;
    SharedPreferences.Editor editor;
    //=========percentage variable============
    private int perc_check = 0;
    private int p_num, p_val;
    private String primary_text;
    private CharSequence secondary_text;
    //=========percentage variable============

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);

        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        displayPrimary = findViewById(R.id.display_primary);
        displaySecondary = findViewById(R.id.display_secondary);
        sc = findViewById(R.id.display_hsv);
        buttonC = findViewById(R.id.buttonC);
        buttonAC = findViewById(R.id.buttonAC);


        TextView[] numbers = new TextView[]{
                findViewById(R.id.button_0),
                findViewById(R.id.button_1),
                findViewById(R.id.button_2),
                findViewById(R.id.button_3),
                findViewById(R.id.button_4),
                findViewById(R.id.button_5),
                findViewById(R.id.button_6),
                findViewById(R.id.button_7),
                findViewById(R.id.button_8),
                findViewById(R.id.button_9)
        };
        // Each listener captures its own button's label. The label's first character must be the
        // digit itself, and the cast needs getText() to return a String.
        for (int i = 0; i < numbers.length; i++) {
            final String id = (String) (numbers[i]).getText();
            numbers[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calculator.digit(id.charAt(0));
                }
            });
        }


        buttonAC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing also resets bracket_val, so the next "()" press opens a bracket again.
                calculator.setText("");
                bracket_val = 0;
            }
        });
        buttonC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calculator.delete();
                // After any delete the next "()" press opens a bracket, whatever character was
                // removed.
                if (bracket_val == 1) {
                    bracket_val = 0;
                }
                // Both texts are copied only when neither display is empty; otherwise the fields
                // keep their earlier values.
                if (displayPrimary.length() != 0 && displaySecondary.length() != 0) {
                    primary_text = displayPrimary.getText().toString();
                    secondary_text = displaySecondary.getText().toString();
                }

            }
        });


        textFieldInputConnection = new BaseInputConnection(displayPrimary, true);

        TextView[] operators = new TextView[]{
                findViewById(R.id.button_add),
                findViewById(R.id.button_subtract),
                findViewById(R.id.button_multiply),
                findViewById(R.id.button_divide),
                findViewById(R.id.button_decimal),
                findViewById(R.id.button_equals),

        };

        // One listener per button, each reading the pressed button's label. Labels use display
        // symbols such as × and ÷, while the calculator receives * and /.
        for (int i = 0; i < operators.length; i++)
            operators[i].setOnClickListener(new View.OnClickListener() {


                private String prim,split_str;

                @Override
                public void onClick(View v) {



                    id = (String) ((TextView) v).getText();
                    if (id.equals ( "+" )) {
                        calculator.opNum('+');


                    }
                    else if (id.equals("-"))
                        calculator.opNum('-');
                    else if (id.equals("×"))
                    calculator.opNum('*');
                    else if (id.equals("÷"))
                            calculator.opNum('/');

                    else if (id.equals("%"))
                            calculator.opNum('%');


                        //==scientific==
                    else if (id.equals("!"))
                        calculator.numOp('!');
                    else if (id.equals("I"))
                        calculator.num('I');
                    else if (id.equals("e"))
                        calculator.num('e');


                    else if (id.equals("^"))
                        calculator.numOpNum('^');

                    else if (id.equals("()")) {
                        // Presses alternate between opening and closing, so only one open bracket
                        // is tracked at a time. commit writes the new state synchronously under
                        // PreferencesValue.BRACKET.
                        if (bracket_val == 0) {
                            calculator.parenthesisLeft();
                            bracket_val = 1;
                            editor = share.edit();
                            editor.putInt(PreferencesValue.BRACKET, bracket_val);
                            editor.commit();
                        } else {
                            calculator.parenthesisRight();
                            bracket_val = 0;
                            editor = share.edit();
                            editor.putInt(PreferencesValue.BRACKET, bracket_val);
                            editor.commit();
                        }
                    }


                    else if (id.equals("A"))
                        calculator.opNum('A');
                    else if (id.equals("÷"))
                        calculator.numOpNum('/');
                    else if (id.equals("×"))
                        calculator.numOpNum('*');
                    else if (id.equals("%")) {
                        calculator.numOpNum('%');
                        perc_check = 1;

                        if (perc_check == 1 && (displayPrimary.length() != 0)) {
                            prim = (displayPrimary.getText().toString());
                            if (prim.contains("*")) {
                                if (countCharOfString('*', prim) == 1) {
                                    split_str = prim.substring(0, prim.indexOf('*'));
                                    String a = prim.substring(prim.indexOf("*") + 1, prim.indexOf("%"));
                                    p_num = Integer.valueOf(split_str.toString());
                                    p_val = Integer.valueOf(a.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '*')));
                                }

                            } else if (prim.contains("+")) {
                                if (countCharOfString('+', prim) == 1) {
                                    split_str = prim.substring(0, prim.indexOf('+'));
                                    String a = prim.substring(prim.indexOf("+") + 1, prim.indexOf("%"));
                                    p_num = Integer.valueOf(split_str.toString());
                                    p_val = Integer.valueOf(a.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '+')));
                                }
                            } else if (prim.contains("-")) {
                                if (countCharOfString('-', prim) == 1) {
                                    split_str = prim.substring(0, prim.indexOf('-'));
                                    String a = prim.substring(prim.indexOf("-") + 1, prim.indexOf("%"));
                                    p_num = Integer.valueOf(split_str.toString());
                                    p_val = Integer.valueOf(a.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '-')));
                                }

                            } else if (prim.contains("/")) {
                                if (countCharOfString('/', prim) == 1) {
                                    split_str = prim.substring(0, prim.indexOf('/'));
                                    String a = prim.substring(prim.indexOf("/") + 1, prim.indexOf("%"));
                                    p_num = Integer.valueOf(split_str.toString());
                                    p_val = Integer.valueOf(a.toString());
                                    displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '/')));
                                }

                            } else {
                                displaySecondary.setText("Error");
                            }
                        }

                    } else if (id.equals("−"))
                        calculator.numOpNum('-');
                    else if (id.equals("+"))
                        calculator.numOpNum('+');
                    else if (id.equals("."))
                        calculator.decimal();
                    else if (id.equals("=") && !(getText().equals( "" ))) {

                        // On "=", a primary text containing "%" and an operator is evaluated here
                        // with Percentage. Anything else goes to calculator.equal(), as does a text
                        // that does not split into two whole numbers around them, such as "2.5+20%"
                        // or "10%+5".
                        prim = (displayPrimary.getText().toString());
                        Log.e("prim ", prim);
                        try {
                        // Operators are tested in the order *, +, -, /, so a text containing
                        // several goes to the first match. The left number runs up to the first
                        // operator, and the right number runs from after it to the first %.
                        // Example: "50/20%" splits into 50 and 20 and shows 250.0.
                        if ((prim.contains("%")) && (prim.contains("*")) && (displayPrimary.length() != 0)) {
                            // If countCharOfString does not find exactly one *, this branch shows
                            // nothing and does not call calculator.equal(), so both displays stay
                            // unchanged.
                            if (countCharOfString('*', prim) == 1) {
                                split_str = prim.substring(0, prim.indexOf('*'));
                                String a = prim.substring(prim.indexOf("*") + 1, prim.indexOf("%"));
                                p_num = Integer.valueOf(split_str.toString());
                                p_val = Integer.valueOf(a.toString());
                                double result = Percentage(p_num, p_val, '*');
                                displaySecondary.setText(String.valueOf(result));
                            }

                        } else if ((prim.contains("%")) && (prim.contains("+")) && (displayPrimary.length() != 0)) {
                            if (countCharOfString('+', prim) == 1) {
                                split_str = prim.substring(0, prim.indexOf('+'));
                                String a = prim.substring(prim.indexOf("+") + 1, prim.indexOf("%"));
                                p_num = Integer.valueOf(split_str.toString());
                                p_val = Integer.valueOf(a.toString());
                                double result = Percentage(p_num, p_val, '+');
                                displaySecondary.setText(String.valueOf(result));
                            }
                        } else if ((prim.contains("%")) && (prim.contains("-")) && (displayPrimary.length() != 0)) {
                            // Here the split is at the first minus whatever the count. A leading
                            // minus, as in "-5-20%", leaves an empty left part, and the
                            // NumberFormatException sends the press to calculator.equal().
                            split_str = prim.substring(0, prim.indexOf('-'));
                            String a = prim.substring(prim.indexOf("-") + 1, prim.indexOf("%"));
                            p_num = Integer.valueOf(split_str.toString());
                            p_val = Integer.valueOf(a.toString());
                            double result = Percentage(p_num, p_val, '-');
                            displaySecondary.setText(String.valueOf(result));
                        } else if ((prim.contains("%")) && (prim.contains("/")) && (displayPrimary.length() != 0)) {

                            if (countCharOfString('/', prim) == 1) {
                                split_str = prim.substring(0, prim.indexOf('/'));
                                String a = prim.substring(prim.indexOf("/") + 1, prim.indexOf("%"));
                                p_num = Integer.valueOf(split_str.toString());
                                p_val = Integer.valueOf(a.toString());
                                double result = Percentage(p_num, p_val, '/');
                                displaySecondary.setText(String.valueOf(result));
                            }
                        } else {
                            calculator.equal();
                        }
                        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                            calculator.equal();
                        }
                    } else {
                        // Reached when a label matches no branch, or when "=" is pressed while the
                        // calculator text is empty.
                        calculator.setText("Error..");
                    }

                }
            });

        // Must exist before the restore below, because setText forwards to it.
        calculator = new NormalCalculator(this);
        if (savedInstanceState != null) {
            setText(savedInstanceState.getString("text"));
        }

        // The default of 5 applies when the key was never stored. Only a stored 0 is changed, to
        // -1, and apply writes it asynchronously.
        int launchCount = share.getInt("launch_count", 5);
        if (launchCount == 0) {
            editor = share.edit();
            editor.putInt("launch_count", -1);
            editor.apply();
        }
    }

    /**
     * Counts occurrences of c that lie outside double-quoted sections. Matches between a pair of
     * quotes are held in multiple and dropped when the closing quote arrives. An empty string
     * gives 0. Example: ('+', "1+\"+\"+2") gives 2, since the quoted + is dropped.
     */
    public static int countCharOfString(char c, String s) {
        boolean val = false;
        int counter = 0;
        int multiple = 0;
        for (int i = 0; i < s.length(); i++) {
            char compChar = s.charAt(i);
            // At the final character, any matches inside a still-open quote are added back, so
            // ('*', "2*\"*3") gives 2. If the final character is itself a quote, this step is
            // skipped and nothing held is added.
            if (((i == s.length() - 1) && compChar != '"')) {
                counter = counter + multiple;
                if (compChar == c) {
                    counter++;
                }
            } else {
                if (compChar == c && val == false) {
                    counter++;
                } else if (compChar == c && val) {
                    multiple++;
                } else if (compChar == '"' && val) {
                    multiple = 0;
                    val = false;
                } else if (compChar == '"' && !val) {
                    val = true;
                }
            }
        }
        return counter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the calculator's current text back into setText, so NormalCalculator.setText runs
        // again on every resume.
        setText(getText());
    }


    //===========percentage calculation==============
    // Integer arithmetic; the quotient is truncated before it becomes a double
    public double Percentage(int p_num, int p_val, char ch) {
        double result = 0;
        if (ch == '/') {
            // Example: (50, 20) gives 5000 / 20 = 250, then 250.0; (50, 30) gives 166 after
            // truncation, then 166.0.
            result = (p_num * 100) / (p_val);
        } else if (ch == '*') {
            // Example: (50, 20) gives 1000, then 10.0.
            result = (p_num * p_val);
            // The division by 100 is done in double, so (5, 3) gives 0.15 with no truncation.
            result = result / 100;
        } else if (ch == '+') {
            // Example: (50, 20) gives 50 * 120 = 6000, then 60.0.
            result = p_num * (100 + p_val);
            result = result / 100;
        } else if (ch == '-') {
            // Example: (50, 20) gives 50 * 80 = 4000, then 40.0.
            result = p_num * (100 - p_val);
            result = result / 100;
        }
        // Any ch other than the four operators leaves result at 0, so 0.0 is returned.
        return result;
    }


    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The expression is stored under "text". Both onCreate and onRestoreInstanceState read it
        // back, so a restore applies it twice.
        savedInstanceState.putString("text", getText());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setText(savedInstanceState.getString("text"));
    }

    /**
     * Delegates to the calculator, which onSaveInstanceState, onResume and the "=" check all
     * depend on.
     */
    public String getText() {
        return calculator.getText();
    }

    public void setText(String text) {
        calculator.setText(text);

    }

    public void displayPrimaryScrollLeft(String text) {
        displayPrimary.setText(formatToDisplayMode(text));
        // Scrolling waits for the next layout pass, so it uses the width of the new text rather
        // than the old one.
        sc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the scroll run once per update instead of on
                // every later layout.
                sc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sc.fullScroll(View.FOCUS_LEFT);
            }
        });
    }

    public void displayPrimaryScrollRight(String text) {
        displayPrimary.setText(formatToDisplayMode(text));
        sc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sc.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    public void displaySecondary(String text) {
        displaySecondary.setText(formatToDisplayMode(text));
    }


    /**
     * Converts the calculator's internal text into display form. Operator symbols are replaced
     * first. Each one-letter function code followed by a space then becomes its name plus "(", so
     * "s 30" becomes "sin(30".
     */
    private String formatToDisplayMode(String source) {
        source = source.replace("/", "÷");
        source = source.replace("*", "×");
        source = source.replace("-", "−");
        source = source.replace("n ", "ln(");
        source = source.replace("l ", "log(");
        source = source.replace("√ ", "√(");
        source = source.replace("s ", "sin(");
        source = source.replace("c ", "cos(");
        source = source.replace("t ", "tan(");
        // This must come after the function-code replacements, since those need the trailing
        // space; any other spaces are removed here.
        source = source.replace(" ", "");
        source = source.replace("∞", "Infinity");
        // Overflow and invalid results are shown as words instead of "∞" and "NaN".
        source = source.replace("NaN", "Undefined");
        return source;
    }
}
