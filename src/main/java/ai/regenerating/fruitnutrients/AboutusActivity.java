/*
 * Shows a static about screen: a title, an HTML-rendered description, and a feature list whose
 * heading is tinted orange. In onCreate it also initializes the mobile ads SDK and starts loading
 * an interstitial ad. onStop shows that ad only if loading has finished by the time the activity
 * leaves the foreground.
 */
package ai.regenerating.fruitnutrients;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AboutusActivity extends Activity {
    /**
     * Created and loaded in onCreate and read in onStop, so onStop relies on onCreate having run
     * first.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        TextView titleView = findViewById(R.id.textView1);
        TextView descriptionView = findViewById(R.id.textView2);
        TextView featuresView = findViewById(R.id.textView4);
        titleView.setText("Fruit Nutrients");
        descriptionView.setText(Html.fromHtml("<p>This AI-based app helps you to better know your fruits. It works in two modes: camera and text mode. Just snap your fruit in camera mode to get all major ingredients with beautiful pie chart presentation and health benefits of your fruit. \nDon’t have fruit with you right now? Don’t worry, text mode will help you select your favorite one from a long list of fruits. \nThis app cares about you. Have your own nutritionist in your pocket. Use the app and eat what is needed by your body. Start living healthy today.\n</p>"));
        //setting text color
        SpannableString ss2 = new SpannableString(Html.fromHtml("<h2><u>Features:</u></h2> <ul><li><b>Easy to use</b></li><li><b>Provides both camera and text mode</b></li><li><b>Shows charts for better understanding</b></li><li><b>Works everywhere and anywhere without internet</b></li></ul>"));
        // The end index 9 is the length of "Features:", so only the heading is recolored and the
        // list items are not. The final 0 passes no span flags.
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),0,9,0);
        featuresView.setText(ss2);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1000000000");
        // Loading is asynchronous, so the ad may still be unloaded when onStop runs. In that case
        // nothing is shown and no new request is made.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }
    @Override
    protected void onStop(){
        super.onStop();
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }
}
