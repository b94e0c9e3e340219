/*
 * Shows the home layout and wires its two keys to start the keypad calculator and the voice
 * calculator with explicit intents. It does not finish itself, so back returns here.
 */
package rennonor.voicecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen, opened by Splash_screen: its two keys open the keypad calculator and the voice
 * calculator.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which would otherwise return null.
        setContentView(R.layout.activity_main);

        findViewById(R.id.button_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Normal.class));
            }
        });
        findViewById(R.id.button_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Voice.class));
            }
        });
    }
}
