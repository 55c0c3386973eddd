/*
 * Loads and shows one full-screen interstitial ad and one rewarded video ad through the Google
 * Mobile Ads SDK. The loaded ads and the last activity are kept in static fields shared by every
 * caller. Each ad must be loaded before it can be shown. The show methods do nothing while their
 * field is null, which is also what a failed load leaves. When a rewarded ad arrives or its reward
 * is earned, the stored activity is cast to MainActivity and called on the UI thread, so callers
 * must pass a MainActivity.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import androidx.annotation.NonNull;

import dau.truong.mottram100.MainActivity;
import dau.truong.mottram100.R;

public class AdManager {
    public static InterstitialAd interstitialAd;
    public static RewardedAd rewardedAd;
    public static String logTag = "admob";
    /**
     * Every loadRewardedAd and showRewardedAd call overwrites this field. The rewarded callbacks
     * read it later, so they act on whichever activity was passed last.
     */
    public static Activity activity;


    public static void initializeAds(Context context) {
        // The completion listener ignores the status, so nothing here waits for initialization to
        // finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

    }

    public static void loadInterstitialAd(int score, Context context) {
        // A score of exactly 10 skips the request and leaves any earlier interstitial in place;
        // any other score, for example 9 or 11, requests a new one.
        if (score != 10) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    context,
                    context.getString(R.string.admob_inapp_gameover),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                            Log.i(logTag, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError error) {
                            interstitialAd = null;
                        }
                    }
            );
        }
    }

    public static void loadRewardedAd(Activity currentActivity) {
        activity = currentActivity;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(
                currentActivity,
                currentActivity.getString(R.string.admob_ads_video),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        setRewardedAd(ad);
                        // The visibility refresh goes through runOnUiThread, which runs it at once
                        // when already on the UI thread and posts it there otherwise.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((MainActivity)activity).updateAdVisibility();;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        setRewardedAd(null);
                    }
                }
        );
    }

    public static void showInterstitialAd(int score, int clickedAt, Activity activity) {
        // The ad shows only when the score is not 10, clickedAt is 0 and an interstitial has
        // loaded; for example, score 5 with clickedAt 1 shows nothing.
        if (score != 10 && clickedAt == 0) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        }
    }

    public static void showRewardedAd(Activity currentActivity) {
        if (rewardedAd != null) {
            // The activity is stored before showing so that the reward callback later reaches this
            // activity.
            activity = currentActivity;
            rewardedAd.show(
                    currentActivity,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((MainActivity)activity).saveRubyReward();
                                }
                            });
                        }
                    }
            );
        }
    }

    /**
     * Returns its argument so the setter can be used inline; passing null marks that no rewarded
     * ad is ready.
     */
    public static RewardedAd setRewardedAd(RewardedAd ad) {
        rewardedAd = ad;
        return ad;
    }
}
