/*
 * Creates one interstitial ad when the process starts and begins loading it. It exposes that ad
 * through a public field and thin wrappers, so screens can check, show and reload the same ad
 * object.
 */
package com.alnera.englishgrammer;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's Application: keeps one interstitial ad loaded for the screens that show it.
 */
public class applicationClass extends Application {

    public InterstitialAd mInterstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.add_interstitial));
        requestNewInterstitial();
    }

    /**
     * Each call starts a new load on the same ad object, with the request tagged with the
     * R.string.testDevice id.
     */
    public void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDevice))
                .build());
    }

    public boolean isAdLoaded() {
        return mInterstitialAd.isLoaded();
    }

    public void displayLoadedAd() {
        mInterstitialAd.show();
    }
}
