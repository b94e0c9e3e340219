package rennonor.voicecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash_screen extends AppCompatActivity {
    private InterstitialAd mInterstitialAdMob;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Full-screen for the splash screen only. The flag belongs to this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ad is created, then a load is requested at once, so it has the whole delay to become
        // ready.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        // stay some seconds on the splash screen
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // If the ad loaded within 5 seconds, it is shown, and onAdClosed starts
                // MainActivity. Otherwise MainActivity starts now. Either path finishes the splash
                // screen.
                if (mInterstitialAdMob.isLoaded()) {
                    showAdmobInterstitial();
                } else {
                    // start the app here and finish the Splash Screen
                    startActivity(new Intent(Splash_screen.this, MainActivity.class));
                    finish();
                }
            }
        }, 5000); // 5000 milliseconds
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash screen before the delay ends cancels the pending start of the main
        // screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    // Create the AdMob interstitial ad
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
                @Override
            public void onAdOpened() {
                   }

            @Override
            public void onAdClosed() {
                // Requests another ad before leaving for the main screen.
                loadAdmobAd();
                startActivity(new Intent(Splash_screen.this, MainActivity.class));
                finish();
            }
        });

        return interstitialAd;
    }

    // Load the AdMob full size banner
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }


    // Show the ad if it's ready
    private void showAdmobInterstitial() {
        // show() is called only once the ad has finished loading.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        } 
    }
}
