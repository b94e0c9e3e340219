/*
 * Runs a calculator screen driven by buttons and by speech, passing most input to a Calculator
 * instance and showing text in a primary and a secondary TextView. Button listeners map each label
 * to a Calculator call; the microphone button starts recognition, and onActivityResult rewrites
 * the reply word by word into digits, zero runs and operators using the word lists. Text holding a
 * '%' beside one '*', '+', '-' or '/' is split into two integers and evaluated by Percentage here
 * instead. The button and result handlers share scratch fields such as bracket_val and
 * final_total, and they rely on calculator being assigned in onCreate.
 */
package rennonor.voicecalculator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class Voice extends AppCompatActivity
{
    /**
     * Assigned at the end of onCreate; the digit, AC, C and operator listeners, onActivityResult
     * and getText/setText all call it, so none of them may run before that assignment.
     */
    private Calculator calculator;
    private TextView displayPrimary;
    private TextView displaySecondary;
    private ImageView voice_mic;
    /**
     * Default shared preferences, holding the BRACKET flag and launch_count, and the editor last
     * opened on them by the "()" button.
     */
    SharedPreferences share;
    SharedPreferences.Editor editor;
    /**
     * REQUEST_OK is the request code given to startActivityForResult and checked in
     * onActivityResult. bracket_val is 1 while a parenthesis opened by the "()" button awaits its
     * close and 0 otherwise.
     */
    int REQUEST_OK=1,bracket_val=0;
    /**
     * Hypotheses from the last recognition reply; only the first is used.
     */
    ArrayList<String> thingsYouSaid;
    /**
     * Rebuilt on each microphone press and used both to start the in-process recognizer and to
     * launch the recognition activity.
     */
    Intent mRecognizerIntent;
    RecognitionListener mRecognitionListener;
    /**
     * Replaced on each microphone press after the previous one is destroyed; onDestroy releases
     * the last one.
     */
    SpeechRecognizer mSpeechRecognizer;
    /**
     * p_num and p_val hold the two integers parsed on either side of the operator for the latest
     * Percentage call.
     */
    private int p_num,p_val,perc_check=0;
    private ScrollView sc;
    private TextView buttonC,buttonAC;
    BaseInputConnection textFieldInputConnection;
    /**
     * Scratch text for the voice path: prim_str keeps the mapped phrase when the display was
     * empty, final_total joins the secondary value with a new phrase, and str1 holds the formatted
     * Percentage result.
     */
    private String prim_str,str1,perc_primary_text,primary_text,final_total;
    String id;
    private CharSequence secondary_text;

    static String result;

    /**
     * Word lists read by onActivityResult: a spoken word equal to an entry, compared
     * case-sensitively by contains, is rewritten to the digit, zero run or operator of its list. A
     * word in two lists is settled by the one checked first: "x" is in both multiply and lac, and
     * multiply runs first, so it ends as "*".
     */
    private ArrayList<String> one = new ArrayList<String>(
            Arrays.asList("want", "won"));

    private ArrayList<String> thirty = new ArrayList<String>(
            Arrays.asList("Turkey", "thirty"));

    private ArrayList<String> thousand = new ArrayList<String>(
            Arrays.asList("thousand", "Heusen"));

    private ArrayList<String> three = new ArrayList<String>(
            Arrays.asList("three", "tree", "free", "sri", "re"));

    private ArrayList<String> two = new ArrayList<String>(
            Arrays.asList("to", "two", "too", "shoe", "shoes","who"));

    private ArrayList<String> ten = new ArrayList<String>(
            Arrays.asList("n","ten", "dan", "Van", "ben", "and", "pen", "can"));

    private ArrayList<String> six = new ArrayList<String>(
            Arrays.asList("sex", "six", "fix", "fax", "sucks", "thicks"));

    private ArrayList<String> percent = new ArrayList<String>(
            Arrays.asList("%", "percent","percentage","version","person"));

    private ArrayList<String> plus = new ArrayList<String>(
            Arrays.asList("plus", "place", "press", "ps2", "phase",
                    "less", "bless","pulse","flush","flash"));

    private ArrayList<String> divide = new ArrayList<String>(
            Arrays.asList("divided", "of", "/*", "wide","divide","device"));

    private ArrayList<String> five = new ArrayList<String>(
            Arrays.asList("pi", "fi", "spy", "sigh", "sai", "high", "five","fight","i","sai"));

    private ArrayList<String> four = new ArrayList<String>(
            Arrays.asList("for", "four", "her", "far","or"));

    private ArrayList<String> eight = new ArrayList<String>(
            Arrays.asList("ate", "wait","eight"));

    private ArrayList<String> million = new ArrayList<String>(
            Arrays.asList("million","crore"));

    private ArrayList<String> minus = new ArrayList<String>(
            Arrays.asList("minus"));

    private ArrayList<String> multiply = new ArrayList<String>(
            Arrays.asList("into", "multiply","multiplication",
                    "multiplied", "x","X", "times","time","*","by","byte","buy"));

    private ArrayList<String> hundred = new ArrayList<String>(
            Arrays.asList("hundred", "Android"));

    private ArrayList<String> lac = new ArrayList<String>(
            Arrays.asList("lac","lacs", "lex", "lakhs","likes","lake","luck","x","lap","lab","lock"));

    private ArrayList<String> billion = new ArrayList<String>(
            Arrays.asList("billion"));

    /**
     * Wires views and listeners, then creates calculator and restores saved text; the restore must
     * follow the Calculator construction because setText delegates to it. Listeners read fields
     * such as mRecognitionListener and calculator only when a click arrives, so assigning them
     * later in this method is enough.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);

        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        displayPrimary = findViewById(R.id.display_primary);
        displaySecondary = findViewById(R.id.display_secondary);
        sc = findViewById(R.id.display_hsv);
        voice_mic = findViewById(R.id.voice_mic);

        buttonC = findViewById(R.id.buttonC);
        buttonAC = findViewById(R.id.buttonAC);

        TextView[] digButton = new TextView[] {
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

        // Each digit button sends the first character of its own label, read once here, so the
        // layout text decides the digit: a button labelled "7" calls calculator.digit('7').
        for (int i = 0; i < digButton.length; i++) {

            final String id = (String) digButton[i].getText();

            digButton[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    calculator.digit(id.charAt(0));
                }

            });

        }

        // AC clears the text and forgets an open parenthesis, so the next "()" press opens a new
        // one.
        buttonAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                calculator.setText("");
                bracket_val = 0;
            }

        });

        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                calculator.delete();

                // bracket_val is reset whenever it was 1, whether or not the deleted character was
                // the parenthesis, so after C the next "()" press opens rather than closes.
                if (bracket_val==1)
                {
                    bracket_val = 0;
                }

                // primary_text and secondary_text are updated only when both displays hold text;
                // otherwise their old values are kept.
                if((displayPrimary.length() != 0) && (displaySecondary.length() != 0))
                {
                    primary_text = displayPrimary.getText().toString();
                    secondary_text = displaySecondary.getText().toString();

                }

            }

        });

        textFieldInputConnection = new BaseInputConnection(displayPrimary, true);

        TextView[] operatorButtons = new TextView[] {
                findViewById(R.id.button_percent),
                findViewById(R.id.button_add),
                findViewById(R.id.button_subtract),
                findViewById(R.id.button_multiply),
                findViewById(R.id.button_divide),
                findViewById(R.id.button_decimal),
                findViewById(R.id.button_equals),

        };

        for (int i = 0; i < operatorButtons.length; i++) {
            operatorButtons[i].setOnClickListener(new View.OnClickListener() {
                String split_str;

                @Override
                public void onClick(View view) {
                    // Dispatch is by exact label text, stored in the field id, so changing a
                    // button's text in the layout changes which call it makes; the × and ÷ labels
                    // map to '*' and '/'.
                    id = (String) ((TextView) view).getText();

                        if (id.equals("+")) {
                            calculator.opNum('+');
                        } else if (id.equals("-")) {
                            calculator.opNum('-');
                        } else if (id.equals("\u00D7")) {
                            calculator.opNum('*');
                        } else if (id.equals("\u00F7")) {
                            calculator.opNum('/');
                        } else if (id.equals("%")) {
                            calculator.opNum('%');
                        } else if (id.equals("!")) {
                            calculator.numOp('!');
                        } else if (id.equals("I")) {
                            calculator.num('I');
                        } else if (id.equals("e")) {
                            calculator.num('e');
                        } else if (id.equals("^")) {
                            calculator.numOpNum('^');
                        } else if (id.equals("()")) {
                            // The button toggles: with no open parenthesis it opens one, otherwise
                            // it closes it, so it cannot produce nested parentheses. Each toggle
                            // writes bracket_val under PreferencesValue.BRACKET with commit(),
                            // which writes synchronously.
                            if (bracket_val==0)
                            {
                                calculator.parenthesisLeft();
                                bracket_val = 1;

                                editor=share.edit();
                                editor.putInt(PreferencesValue.BRACKET,bracket_val);
                                editor.commit();
                            }
                            else
                            {
                                calculator.parenthesisRight();
                                bracket_val = 0;

                                editor=share.edit();
                                editor.putInt(PreferencesValue.BRACKET,bracket_val);
                                editor.commit();
                            }
                       } else if (id.equals("A")) {
                        calculator.opNum('A');
                    } else if (id.equals("\u00F7")) {
                        calculator.numOpNum('/');
                    } else if (id.equals("\u00D7")) {
                        calculator.numOpNum('*');
                    } else if (id.equals("%")) {
                            calculator.numOpNum('%');
                            perc_check = 1;

                            if (perc_check == 1)
                            {
                                if(displayPrimary.length()!=0)
                                {
                                    String prim_str=displayPrimary.getText().toString();
                                    if (prim_str.contains("*"))
                                    {
                                        if (countCharOfString('*', prim_str) == 1) {

                                            split_str=prim_str.substring(0, prim_str.indexOf('*'));   // get number before '*'
                                            String after_mul_num=prim_str.substring(prim_str.indexOf("*")+1,prim_str.indexOf("%"));

                                            p_num=Integer.valueOf(split_str.toString());
                                            p_val=Integer.valueOf(after_mul_num.toString());

                                            displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '*')));
                                        }

                                   }
                                    else if(prim_str.contains("+"))
                                    {
                                        if (countCharOfString('+', prim_str) == 1)
                                        {
                                            split_str=prim_str.substring(0,prim_str.indexOf('+'));
                                            String after_mul_num=prim_str.substring(prim_str.indexOf("+")+1,prim_str.indexOf("%"));

                                            p_num=Integer.valueOf(split_str.toString());
                                            p_val=Integer.valueOf(after_mul_num.toString());

                                            displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '+')));
                                        }
                                    }
                                    else if (prim_str.contains("-"))
                                    {
                                        if (countCharOfString('-', prim_str) == 1)
                                        {
                                            split_str=prim_str.substring(0,prim_str.indexOf('-'));
                                            String after_mul_num=prim_str.substring(prim_str.indexOf("-")+1,prim_str.indexOf("%"));

                                            p_num = Integer.valueOf(split_str.toString());
                                            p_val = Integer.valueOf(after_mul_num.toString());

                                            displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '-')));
                                        }
                                    }
                                    else if (prim_str.contains("/"))
                                    {
                                        if (countCharOfString('/', prim_str) == 1)
                                        {

                                            split_str=prim_str.substring(0, prim_str.indexOf('/'));// get number before '/'
                                            String after_mul_num=prim_str.substring(prim_str.indexOf("/")+1,prim_str.indexOf("%"));

                                            p_num = Integer.valueOf(split_str.toString());
                                            p_val = Integer.valueOf(after_mul_num.toString());

                                            displaySecondary.setText(String.valueOf(Percentage(p_num, p_val, '/')));
                                        }
                                    }
                                    else
                                    {
                                        displaySecondary.setText("Error");
                                    }

                                }
                            }

                    } else if (id.equals("\u2212")) {
                        calculator.numOpNum('-');
                    } else if (id.equals("+")) {
                        calculator.numOpNum('+');
                    } else if (id.equals(".")) {
                        calculator.decimal();
                    } else if (id.equals("=") && !getText().equals("")) {

                            String prim_str = displayPrimary.getText().toString();

                                Log.e("prim ", prim_str);
                                // With a '%' and an operator present, '=' evaluates through
                                // Percentage into the secondary display instead of calling
                                // calculator.equal(), unless the text does not split into two
                                // whole numbers around them, as "2.5*20%" or "10%+5". '*' is
                                // checked first, so it wins when several operators are present.
                            try {
                                if ((prim_str.contains("%")) && (prim_str.contains("*"))) {
                                    if ((displayPrimary.length() != 0)) {

                                        // Exactly one '*' is required; with more, as in "2*3*10%",
                                        // no branch of this chain runs and '=' leaves both
                                        // displays as they were.
                                        if (countCharOfString('*', prim_str) == 1) {

                                            split_str=prim_str.substring(0, prim_str.indexOf('*'));   // get number before '*'
                                            String after_mul_num=prim_str.substring(prim_str.indexOf("*")+1,prim_str.indexOf("%"));

                                            p_num=Integer.valueOf(split_str.toString());
                                            p_val=Integer.valueOf(after_mul_num.toString());

                                            // Example: "40*25%" splits into 40 and 25, and
                                            // Percentage gives 1000 / 100, so "10.0" goes to the
                                            // secondary display.
                                            double perc=Percentage(p_num, p_val, '*');
                                            displaySecondary.setText(String.valueOf(perc));
                                        }
                                    }
                                } else if (prim_str.contains("%") && (prim_str.contains("+"))) {
                                    if ((displayPrimary.length() != 0)) {

                                        if (countCharOfString('+', prim_str) == 1) {

                                            split_str=prim_str.substring(0,prim_str.indexOf('+'));
                                            String after_mul_num=prim_str.substring(prim_str.indexOf("+")+1,prim_str.indexOf("%"));

                                            p_num=Integer.valueOf(split_str.toString());
                                            p_val=Integer.valueOf(after_mul_num.toString());

                                            // Example: "50+20%" gives 50*120 = 6000, then 60.0 in
                                            // the secondary display.
                                            double perc=Percentage(p_num, p_val, '+');
                                            displaySecondary.setText(String.valueOf(perc));
                                        }
                                    }
                                } else if (prim_str.contains("%") && (prim_str.contains("-"))) {
                                    if ((displayPrimary.length() != 0))
                                      {
                                        if (countCharOfString('-', prim_str) == 1)
                                        {
                                            split_str=prim_str.substring(0,prim_str.indexOf('-'));
                                            String after_mul_num=prim_str.substring(prim_str.indexOf("-")+1,prim_str.indexOf("%"));

                                            p_num=Integer.valueOf(split_str.toString());
                                            p_val=Integer.valueOf(after_mul_num.toString());

                                            // Example: "80-25%" gives 80*75 = 6000, then 60.0; a
                                            // leading minus sign adds a second '-', so "-5-10%"
                                            // does nothing.
                                            double perc=Percentage(p_num, p_val, '-');
                                            displaySecondary.setText(String.valueOf(perc));
                                        }

                                    }
                                }
                                else if (prim_str.contains("%") && (prim_str.contains("/"))) {
                                    if ((displayPrimary.length() != 0)) {

                                        if (countCharOfString('/', prim_str) == 1)
                                        {
                                            split_str=prim_str.substring(0, prim_str.indexOf('/'));// get number before '/'
                                            String after_mul_num=prim_str.substring(prim_str.indexOf("/")+1,prim_str.indexOf("%"));

                                            p_num=Integer.valueOf(split_str.toString());
                                            p_val=Integer.valueOf(after_mul_num.toString());

                                            // Example: "50/200%" gives (50*100)/200 = 25, shown as
                                            // 25.0; the division is integer, so "1/3%" shows 33.0.
                                            double perc=Percentage(p_num, p_val, '/');
                                            displaySecondary.setText(String.valueOf(perc));
                                        }
                                    }
                                }
                                else
                                {
                                    calculator.equal();
                                }
                            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                                calculator.equal();
                            }
                    }
                    else
                                calculator.setText("Error..");
                }
            });
        }

        voice_mic.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v)
            {

                // An empty primary display means no parenthesis can be open, so the flag is
                // cleared before spoken text arrives.
                if (displayPrimary.getText().length()==0)
                {
                    bracket_val = 0;
                }

                // Both the in-process recognizer and the recognition activity are started. Only
                // the activity's reply, handled in onActivityResult, feeds the calculator; the
                // listener's onResults just logs. The recognizer of an earlier press is released.
                if (mSpeechRecognizer != null)
                {
                    mSpeechRecognizer.destroy();
                }
                // mRecognitionListener is assigned later in onCreate than this handler is
                // registered, but it is non-null by the time a click can arrive.
                mSpeechRecognizer=SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
                mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
                mRecognizerIntent=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // US English is requested; every word list below is English.
                mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en_US");
                mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,this.getClass().getPackage().getName());
                mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Voice Calculator...");
                mSpeechRecognizer.startListening(mRecognizerIntent);

                try {
                    // The same intent launches the recognition activity, whose reply reaches
                    // onActivityResult under REQUEST_OK; if no activity can take it, the exception
                    // is caught and a Toast is shown instead.
                    startActivityForResult(mRecognizerIntent,REQUEST_OK);
                } catch (Exception e) {
                    Log.e("Speech recognizer intent",e.toString());
                    Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine, please register through your device settings.",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Only onResults does anything, and it just logs; every other callback is empty.
        mRecognitionListener = new RecognitionListener()
        {
            @Override
            public void onBeginningOfSpeech()
            {


            }

            @Override
            public void onBufferReceived(byte[] buffer)
            {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int error)
            {


            }

            @Override
            public void onEvent(int eventType, Bundle params)
            {

            }

            @Override
            public void onPartialResults(Bundle partialResults)
            {

            }

            @Override
            public void onReadyForSpeech(Bundle params)
            {

            }

            @Override
            public void onResults(Bundle results)
            {
                ArrayList<String> theResults = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                Log.d("SPEECH RESULTS", ">>> onResults" + theResults.toString());
            }

            @Override
            public void onRmsChanged(float rmsdB)
            {

            }
        };
        calculator = new Calculator(this);
        // Restores the text saved by onSaveInstanceState; onRestoreInstanceState sets the same key
        // again later.
        if (savedInstanceState != null) {
            setText(savedInstanceState.getString("text"));
        }

        // A stored launch_count of exactly 0 becomes -1; a missing key reads as 5 and is left
        // alone. apply() writes asynchronously.
        if (share.getInt("launch_count", 5) == 0) {
            SharedPreferences.Editor sharedPreferencesEditor = share.edit();
            sharedPreferencesEditor.putInt("launch_count", -1);
            sharedPreferencesEditor.apply();
        }

    }

    /**
     * Handles the recognition activity's reply: maps the top hypothesis to expression text,
     * rejects it if letters remain, then either starts a new expression when displayPrimary is
     * empty or continues from the secondary display's value. Percent expressions are evaluated by
     * Percentage here; everything else goes to calculator.setText.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The in-process recognizer started by the same press is stopped and cancelled; any
        // exception from it is ignored so the reply is still handled.
        try
        {
            mSpeechRecognizer.stopListening();
            mSpeechRecognizer.cancel();
        }
        catch (Exception e)
        {

        }

        if(requestCode==REQUEST_OK&&resultCode==RESULT_OK)
        {
            thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Only the first hypothesis is used; it is split on single spaces, and each word is
            // looked up in the lists while result is rewritten.
            String result=thingsYouSaid.get(0);
            ArrayList<String> list = new ArrayList<>(Arrays.asList(result.split(" ")));

            // map commonly misheard words to digits and operators
            for (int i = 0; i < list.size(); ++i)
            {

                // A match replaces every occurrence of the word's text in result, also inside
                // longer words, and later lists see the text already rewritten. Example: "two plus
                // three" becomes "2 plus three", then "2 + three", then "2 + 3".
                if (one.contains(list.get(i))) {
                    result = result.replace(list.get(i), "1");
                }

                if (two.contains(list.get(i))) {
                    result = result.replace(list.get(i), "2");
                }

                if (three.contains(list.get(i))) {
                    result = result.replace(list.get(i), "3");
                }

                if (four.contains(list.get(i))) {
                    result = result.replace(list.get(i), "4");
                }

                if (five.contains(list.get(i))) {
                    result = result.replace(list.get(i), "5");
                }

                if (six.contains(list.get(i))) {
                    result = result.replace(list.get(i), "6");
                }


                if (eight.contains(list.get(i))) {
                    result = result.replace(list.get(i), "8");
                }

                if (ten.contains(list.get(i)))
                {
                    result = result.replace(list.get(i), "10");

                }


                if (plus.contains(list.get(i))) {
                    result = result.replace(list.get(i), "+");
                }

                if (minus.contains(list.get(i))) {
                    result = result.replace(list.get(i), "-");
                }

                // The "by" of "multiplied by" and "divided by" goes with the operator word, so it
                // does not become a second operator.
                if (multiply.contains(list.get(i))) {
                    result = result.replace(list.get(i) + " by", "*").replace(list.get(i), "*");
                }

                if (divide.contains(list.get(i))) {
                    result = result.replace(list.get(i) + " by", "/").replace(list.get(i), "/");
                }

                // The space before the zeros stays: "two hundred" becomes "2 00", because the
                // joining regex further down removes only double spaces.
                if (hundred.contains(list.get(i))) {
                    result = result.replace(list.get(i), "00");
                }

                // Like hundred: "five thousand" becomes "5 000", still spaced.
                if (thousand.contains(list.get(i))) {
                    result = result.replace(list.get(i), "000");

                }

                // The leading space makes the gap before the zeros two spaces wide, which is
                // exactly what the regex removes: "5 lac" becomes "5  00000" and then "500000".
                // Single spaces elsewhere are not matched and stay.
                if (lac.contains(list.get(i))) {
                    result = result.replace(list.get(i), " 00000");
                    result = result.replaceAll("\\s*\\b  \\b\\s*", "");
                }

                if (million.contains(list.get(i))) {
                    // A million has six zeros, a crore seven.
                    result = result.replace(list.get(i), list.get(i).equals("crore") ? " 0000000" : " 000000");
                    result = result.replaceAll("\\s*\\b  \\b\\s*", "");
                }

                if (billion.contains(list.get(i))) {
                    result = result.replace(list.get(i), " 000000000");
                    result = result.replaceAll("\\s*\\b  \\b\\s*", "");
                }

                if (thirty.contains(list.get(i))) {
                    result = result.replace(list.get(i), "30");
                }

                // Example: "20 percent" becomes "20 %"; the space is stripped later, before the
                // split around the operator.
                if (percent.contains(list.get(i))) {
                    result = result.replace(list.get(i), "%");
                }
            }

            // Any ASCII letter left from a word no list matched rejects the whole phrase with a
            // Toast and leaves the calculator unchanged; "seven plus 2" is rejected because seven
            // is in no list.
            if (isAlpha(result))
            {
                Toast.makeText(Voice.this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // With an empty primary display the phrase starts a new expression; otherwise it
                // continues from the value in the secondary display.
                if (displayPrimary.length() == 0)
                {
                    // Kept with its spaces, so displayPrimary can show the spoken expression after
                    // the percent result is computed.
                    prim_str=result;

                    // Text without '%' goes to the calculator as mapped, spaces included, as does
                    // a percentage that does not split into two whole numbers around its operator.
                  try {
                    if (!result.contains("%"))
                    {
                        calculator.setText(result);
                    }

                    else if((result.contains("*"))&&(result.contains("%")))
                    {
                        if (countCharOfString('*', result) == 1)
                        {
                            // Whitespace is stripped first, so "200 * 15 %" splits into "200" and
                            // "15", and Percentage gives 3000 / 100 = 30.0.
                            String str = result.replaceAll("\\s","");

                            String before_mul_num=str.substring(0, str.indexOf('*'));   // get number before '*'
                            // The '%' must follow the operator: if it comes first, the end index
                            // is below the start and substring throws
                            // StringIndexOutOfBoundsException, caught below. Example: "50*10%"
                            // splits into "50" and "10".
                            String after_mul_num=str.substring(str.indexOf("*")+1,str.indexOf("%"));

                            // Empty operands are rejected here because Integer.valueOf("") throws
                            // NumberFormatException; any other non-integer text, such as "1.5",
                            // still reaches valueOf, and what it throws is caught below.
                            if((before_mul_num.toString().length() == 0) || (after_mul_num.toString().length() == 0))
                            {

                              calculator.setText("Error...");
                            }
                            else
                            {

                            p_num=Integer.valueOf(before_mul_num.toString());
                                Log.e("p_num", String.valueOf(p_num) );
                            p_val=Integer.valueOf(after_mul_num.toString());
                                Log.e("p_val", String.valueOf(p_val) );

                           str1=String.valueOf(Percentage(p_num, p_val, '*'));
                                Log.e("str1", String.valueOf(str1) );
                            perc_primary_text=before_mul_num;

                            // The result goes to the calculator first and displayPrimary is
                            // written afterwards, so the spoken expression is the last text this
                            // method puts in displayPrimary.
                            calculator.setText(str1.toString());
                                displayPrimary.setText(prim_str);
                            }
                        }
                    }
                     else if((result.contains("+")))
                     {
                        if (countCharOfString('+', result) == 1)
                        {
                            String str = result.replaceAll("\\s","");

                            String before_mul_num=str.substring(0,str.indexOf('+'));
                            String after_mul_num=str.substring(str.indexOf("+")+1,str.indexOf("%"));

                            if((before_mul_num.toString().length() == 0) || (after_mul_num.toString().length() == 0))
                            {
                                calculator.setText("Error...");
                            }
                            else
                            {
                                p_num = Integer.valueOf(before_mul_num.toString());
                                p_val = Integer.valueOf(after_mul_num.toString());

                                str1 = String.valueOf(Percentage(p_num, p_val, '+'));
                                perc_primary_text = before_mul_num;

                                // Example: "150 + 20 %" gives 150*120 = 18000, then "180.0" here.
                                calculator.setText(str1.toString());
                                displayPrimary.setText(prim_str);
                            }
                        }
                    }
                       else if((result.contains("-")))
                       {
                           if (countCharOfString('-', result) == 1)
                           {
                                String str = result.replaceAll("\\s","");

                                String before_mul_num=str.substring(0,str.indexOf('-'));
                                String after_mul_num=str.substring(str.indexOf("-")+1,str.indexOf("%"));

                                if((before_mul_num.toString().length() == 0) || (after_mul_num.toString().length() == 0))
                                {
                                    calculator.setText("Error...");
                                }
                                else
                                {
                                    p_num = Integer.valueOf(before_mul_num.toString());
                                    p_val = Integer.valueOf(after_mul_num.toString());

                                    str1 = String.valueOf(Percentage(p_num, p_val, '-'));
                                    perc_primary_text = before_mul_num;

                                    calculator.setText(str1.toString());
                                    displayPrimary.setText(prim_str);
                                }
                            }
                       }
                        else if((result.contains("/")))
                        {
                            if (countCharOfString('/', result) == 1)
                            {
                                String str = result.replaceAll("\\s","");

                                String before_mul_num=str.substring(0,str.indexOf('/'));
                                String after_mul_num=str.substring(str.indexOf("/")+1,str.indexOf("%"));

                                if((before_mul_num.toString().length() == 0) || (after_mul_num.toString().length() == 0))
                                {

                                    calculator.setText("Error...");

                                }
                                else
                                {
                                    p_num = Integer.valueOf(before_mul_num.toString());
                                    p_val = Integer.valueOf(after_mul_num.toString());

                                    double percent=Percentage(p_num, p_val, '/');
                                    perc_primary_text = before_mul_num;

                                    calculator.setText(String.valueOf(percent));
                                }
                            }
                        }
                  } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                      calculator.setText(result);
                  }
                    }
                else
                 {

                    // Continuing needs both displays to hold text; with text only in the primary
                    // display, the phrase is dropped without any message.
                    if((displayPrimary.length() != 0) && (displaySecondary.length() != 0))
                    {

                        primary_text = displayPrimary.getText().toString();
                        secondary_text = displaySecondary.getText().toString();

                            // The phrase is appended after the secondary value with one space:
                            // "180.0" and "- 30" give "180.0 - 30", which becomes the calculator
                            // text before any percent check.
                            final_total = secondary_text + " " + result;
                            calculator.setText(final_total);
                            primary_text=final_total+" ";
                        // The percent path runs only when the combined text holds exactly one '%'
                        // and splits into two whole numbers around it and the operator; otherwise
                        // the combined text is shown as it is.
                      try {
                        // primary_text is final_total plus a trailing space; only a single '%'
                        // across the old value and the new phrase leads to the percent path.
                        if (countCharOfString('%', primary_text) == 1)
                        {
                            if (displayPrimary.length() != 0)
                            {
                                // total1 is read back from displayPrimary after
                                // calculator.setText(final_total), so the operands come from what
                                // that call left in the display, while each operator count below
                                // is taken from the spoken phrase, result.
                                String total1 = displayPrimary.getText().toString();
                                if (total1.contains("%"))
                                {
                                    if (total1.contains("*"))
                                    {
                                        if (countCharOfString('*', result) == 1)
                                        {
                                            String str = total1.replaceAll("\\s","");

                                            String before_mul_num=str.substring(0,str.indexOf('*'));   // get number before '*'
                                            String after_mul_num=str.substring(str.indexOf("*")+1,str.indexOf("%"));

                                            if((before_mul_num.toString().length() == 0) || (after_mul_num.toString().length() == 0))
                                            {

                                                calculator.setText("Error...");
                                            }
                                            else
                                                {
                                                p_num=Integer.valueOf(before_mul_num.toString());
                                                p_val=Integer.valueOf(after_mul_num.toString());

                                                str1=String.valueOf(Percentage(p_num, p_val, '*'));
                                                    calculator.setText(str1.toString());
                                                    // displayPrimary is written after the result so that
                                                    // it ends showing the combined expression.
                                                    displayPrimary.setText(final_total);
                                            }
                                        }
                                    }
                                    else if(total1.contains("+"))
                                    {
                                        if (countCharOfString('+', result) == 1)
                                        {
                                            String str = total1.replaceAll("\\s","");

                                            String before_mul_num=str.substring(0,str.indexOf('+'));
                                            String after_mul_num=str.substring(str.indexOf("+")+1,str.indexOf("%"));

                                            if((before_mul_num.toString().length() == 0) || (after_mul_num.toString().length() == 0))
                                            {
                                                calculator.setText("Error...");
                                            }
                                            else
                                            {
                                                p_num = Integer.valueOf(before_mul_num.toString());
                                                p_val = Integer.valueOf(after_mul_num.toString());

                                                str1 = String.valueOf(Percentage(p_num, p_val, '+'));

                                                calculator.setText(str1.toString());
                                                displayPrimary.setText(final_total);
                                            }
                                        }
                                    }
                                    else if(total1.contains("-"))
                                    {
                                        if (countCharOfString('-', result) == 1)
                                        {
                                            String str = total1.replaceAll("\\s","");

                                            String before_mul_num=str.substring(0,str.indexOf('-'));
                                            String after_mul_num=str.substring(str.indexOf("-")+1,str.indexOf("%"));

                                            if((before_mul_num.toString().length() == 0) || (after_mul_num.toString().length() == 0))
                                            {
                                                calculator.setText("Error...");
                                            }
                                            else
                                            {
                                                p_num = Integer.valueOf(before_mul_num.toString());
                                                p_val = Integer.valueOf(after_mul_num.toString());

                                                str1 = String.valueOf(Percentage(p_num, p_val, '-'));

                                                calculator.setText(str1.toString());
                                                displayPrimary.setText(final_total);
                                            }
                                        }
                                    }
                                    else if((total1.contains("/")))
                                    {
                                        if (countCharOfString('/', result) == 1)
                                        {
                                            String str = total1.replaceAll("\\s","");

                                            String before_mul_num=str.substring(0,str.indexOf('/'));
                                            String after_mul_num=str.substring(str.indexOf("/")+1,str.indexOf("%"));

                                            if((before_mul_num.toString().length() == 0) || (after_mul_num.toString().length() == 0))
                                            {

                                                calculator.setText("Error...");

                                            }
                                            else
                                            {
                                                p_num = Integer.valueOf(before_mul_num.toString());
                                                p_val = Integer.valueOf(after_mul_num.toString());

                                                str1 = String.valueOf(Percentage(p_num, p_val, '/'));

                                                calculator.setText(str1.toString());
                                                displayPrimary.setText(final_total);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // A '%' with none of the four operators in total1 shows
                                        // "Error".
                                        calculator.setText("Error");
                                    }
                                }
                            }
                            else
                            {
                                calculator.setText(final_total);
                            }
                        }
                        else
                        {
                            calculator.setText(final_total);
                        }
                      } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                          calculator.setText(final_total);
                      }

                    }

                }
            }

        }
        else if((data!=null)||(resultCode!=RESULT_CANCELED))
        {
            calculator.setText("Error");
        }
    }

    // Counts occurrences of ch, skipping those inside closed double quotes.
    public  static int countCharOfString(char ch, String str1) {
        int noOfCh = 0;
        int quotedCount = 0;
        boolean inQuotes = false;
        for (int i = 0; i < str1.length(); i++) {
            char current = str1.charAt(i);
            // The last character is handled on its own: unless it is a quote, the count of ch seen
            // inside a still-open quote is added back, so only quotes that close before the end
            // hide their contents, and the last character counts if it equals ch. Without quotes
            // it is a plain count: ('*', "50*10%") gives 1; an empty string gives 0.
            if (i == str1.length() - 1 && current != '"') {
                noOfCh += quotedCount;
                if (current == ch) {
                    noOfCh++;
                }
            } else if (current == ch && !inQuotes) {
                noOfCh++;
            } else if (current == ch && inQuotes) {
                quotedCount++;
            } else if (current == '"' && inQuotes) {
                // A closing quote discards the count of ch seen inside it.
                quotedCount = 0;
                inQuotes = false;
            } else if (current == '"' && !inQuotes) {
                inQuotes = true;
            }
        }
        return noOfCh;
    }

    /**
     * Counts every occurrence of needle, with no quote handling; an empty haystack gives 0.
     */
    public  static int countOccurrences(String haystack, char needle)
    {
        int count = 0;
        for (int i=0; i < haystack.length(); i++)
        {
            if (haystack.charAt(i) == needle)
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a copy of str with the character at index set to replace; null gives null, and an
     * index outside 0 to length-1 returns str unchanged. Example: ("2+3", 1, '*') gives "2*3".
     */
    public String replace(String str, int index, char replace)
    {
        if(str==null)
        {
            return null;
        }
        else if(index<0 || index>=str.length())

        {

            return str;
        }
        char[] chars=str.toCharArray();
        chars[index]=replace;
        return String.valueOf(chars);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the microphone was never pressed; otherwise releases the recognizer of the
        // last press.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
    }

    protected void onResume() {
        super.onResume();
        // Passes the calculator's current text back through setText on every resume.
        setText(getText());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under "text", the key read back by onCreate and onRestoreInstanceState.
        savedInstanceState.putString("text", getText());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart only when saved state exists, so text already restored
        // in onCreate is set a second time from the same key.
        super.onRestoreInstanceState(savedInstanceState);
        setText(savedInstanceState.getString("text"));
    }

    /**
     * Both accessors delegate to calculator, so they must not be called before onCreate assigns
     * it.
     */
    public String getText() {
        return calculator.getText();
    }

    public void setText(String text) {
        calculator.setText(text);
    }

    public void displayPrimaryScrollLeft(String value) {
        // The scroll waits for the next layout pass, so it uses the size of the new text; the
        // listener removes itself first so it fires for that one layout only.
        displayPrimary.setText(formatToDisplayMode(value));
        sc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sc.fullScroll(View.FOCUS_LEFT);
            }
        });
    }

    public void displayPrimaryScrollRight(String value) {
        // Same as displayPrimaryScrollLeft but scrolls sc fully to the right.
        displayPrimary.setText(formatToDisplayMode(value));
        sc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sc.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    public void displaySecondary(String value) {
        // Formatted like the primary display but set without any scrolling.
        displaySecondary.setText(formatToDisplayMode(value));
    }

    public int Percentage(int a, int b)
    {

        // Integer percentage of a relative to b, truncated: (1, 3) gives 33. b of 0 throws
        // ArithmeticException, and a*100 wraps once a exceeds Integer.MAX_VALUE / 100.
        return ((a*100)/b);
    }

    public double Percentage(int a, int b,char op)
    {
        // Evaluates "a op b%": '*' gives b percent of a, '+' and '-' raise or lower a by b
        // percent, and '/' gives a as a percentage of b; any other op returns 0.0.
        double d = 0;
        if(op=='/')
        {

            // Integer division happens before widening to double, so (2, 3) gives 66.0, not 66.67;
            // b of 0 throws ArithmeticException.
            return ((a*100)/b);
        }
        else if(op=='*')
        {
            // The int product is divided by 100 last: (50, 10) gives 500, then 5.0, and (7, 3)
            // gives 21, then 0.21.
            d=	(a*b);
            return d/(100);
        }
        else if(op=='+'){
            // (200, 10) gives 200*110 = 22000, then 220.0; the product is computed as int and
            // wraps for large a.
            d=	(a*(100+b));
            return d/(100);

        }
        else if(op=='-'){
            // (200, 10) gives 200*90 = 18000, then 180.0; b above 100 makes the result negative.
            d=	(a*(100-b));
            return d/(100);
        }
        else
        {
            return d;
        }

    }

    public void onBackPressed() {
        // Closes the screen and plays the slide animations in place of the default transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public boolean isAlpha(String name)
    {
        // True when name holds at least one ASCII letter anywhere: "2+3" gives false, "2 + x"
        // true; digits, operators, '%' and spaces never count.
        return name.matches(".*[a-zA-Z]+.*");
    }
    private String formatToDisplayMode(String result) {
        // Turns one-letter function markers followed by a space into function names with an open
        // parenthesis, then removes all other spaces and renames the infinity sign and NaN. The
        // marker replacements need the space that the later step deletes, so "s 30" gives "sin(30"
        // only because they run first; "4 + 5" becomes "4+5".
        return result.replace("n ", "ln(")
                .replace("l ", "log(")
                .replace("\u221a ", "\u221a(")
                .replace("s ", "sin(")
                .replace("c ", "cos(")
                .replace("t ", "tan(")
                .replace(" ", "")
                .replace("\u221e", "Infinity")
                .replace("NaN", "Undefined");
    }

}
