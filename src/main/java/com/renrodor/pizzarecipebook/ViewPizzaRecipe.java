/*
 * Shows one recipe as swipeable pages, built from the map that PizzaDataAdapter places in the
 * "selectedPizza" extra. onCreate inflates an intro page with the photo, title and times, an
 * ingredients page that renders the HTML string, and one directions page per step. It adds these
 * pages to a MainPagerAdapter in order and then attaches a CircleIndicator. Leaving with the back
 * key may load a Facebook interstitial, and onDestroy releases any ad that was created.
 */
package com.renrodor.pizzarecipebook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

public class ViewPizzaRecipe extends Activity {

    private ViewPager pager = null;
    private MainPagerAdapter pagerAdapter = null;
    /**
     * Index of the next page: the intro goes to 0, the ingredients to 1 and the steps from 2
     * onward, so three steps give indices 0 to 4.
     */
    int position = 0;
    private InterstitialAd fbInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_pizza_recipe);

        // Instantiate a ViewPager and a PagerAdapter.
        pagerAdapter = new MainPagerAdapter();
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(pagerAdapter);

        // The Serializable extra is cast back to a HashMap; the keys read below match those
        // written by setSelectedPizza in the adapter.
        HashMap<String,Object> hashMap = (HashMap)getIntent().getSerializableExtra("selectedPizza");
        Log.d(">>>>", hashMap.toString());
        LayoutInflater inflater  = getLayoutInflater();
        FrameLayout introView = (FrameLayout)inflater.inflate(R.layout.fragment_view_recipe_intro, null);
        ((ImageView) introView.findViewById(R.id.pizza_photo)).setImageResource((Integer)hashMap.get("pizzaPhoto"));
        ((TextView) introView.findViewById(R.id.txtTitle)).setText(hashMap.get("title") + " Recipe");
        ((TextView) introView.findViewById(R.id.txtPrepTime)).setText((String) hashMap.get("prep"));
        ((TextView) introView.findViewById(R.id.txtCookingTime)).setText((String) hashMap.get("cooking"));
        ((TextView) introView.findViewById(R.id.txtYield)).setText((String) hashMap.get("yield"));
        pagerAdapter.addView(introView, position);
        position++;

        FrameLayout ingredientsView = (FrameLayout)inflater.inflate(R.layout.fragment_view_recipe_ingredients, null);
        ((TextView) ingredientsView.findViewById(R.id.txtIngredients)).setText(Html.fromHtml((String)hashMap.get("ingredients")));
        pagerAdapter.addView(ingredientsView, position);

        String[] steps = (String[])hashMap.get("steps");
        // position is advanced before each add, so step i goes to page i+2 while its label shows
        // i+1; with no steps, only the two fixed pages exist.
        for (int i = 0; i < steps.length; i++) {
            position++;
            FrameLayout stepsView = (FrameLayout)inflater.inflate(R.layout.fragment_view_recipe_directions, null);
            ((TextView)stepsView.findViewById(R.id.txtStepCount)).setText(""+(i+1) );
            ((TextView)stepsView.findViewById(R.id.txtSteps)).setText(steps[i]);
            pagerAdapter.addView(stepsView, position);
        }

        // The adapter is notified once, after all pages are added, and the indicator is attached
        // afterwards so that it sees the full page count.
        pagerAdapter.notifyDataSetChanged();

        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    /**
     * Same ad flow as in the adapter, but bound to this activity, so that onDestroy can release
     * the ad.
     */
    private void  loadFacebookInterstitial() {
        try {
            fbInterstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id));
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {}

                @Override
                public void onInterstitialDismissed(Ad ad) {}

                @Override
                public void onError(Ad ad, AdError adError) {}

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Show the ad
                        if(fbInterstitialAd != null) {
                            fbInterstitialAd.show();
                        }
                    } catch (Exception e) { }

                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}
            });
            fbInterstitialAd.loadAd();
        } catch (Exception e) { }
    }

    @Override
    public void onBackPressed() {
        // random runs from 0 to 99, and the values 60 to 99 pass, which is about 40 percent of
        // back presses; the ad only starts loading here, and super.onBackPressed finishes the
        // screen right after.
        int random = (int) ((Math.random())*100);
        if(random >= 60) {
            loadFacebookInterstitial();
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // An ad still loading when the screen closes is dropped with it, not shown afterwards.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
