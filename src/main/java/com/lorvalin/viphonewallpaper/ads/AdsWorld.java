package com.lorvalin.viphonewallpaper.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Stand-in for the ad networks (Facebook Audience Network, AdMob), which are not served here: no ad
 * ever fills, so no interstitial shows and a native slot keeps its ad views hidden and shows its
 * Lottie view instead.
 */
public class AdsWorld {

    public static int adcount = 0;

    public static void AdsInitialize(Context context) {
    }

    public static void LoadFb_Interstial(Context context) {
    }

    public static void ShowAllAds(Context context) {
    }

    /**
     * Does the same as Fb_Native_banner.
     */
    public static void Fb_Native_Start_Banner(Context context, LinearLayout adContainer, TemplateView templateView, LottieAnimationView lottie) {
        Fb_Native_banner(context, adContainer, templateView, lottie);
    }

    /**
     * On every call, hides both ad views and shows the Lottie view. The context is not used.
     */
    public static void Fb_Native_banner(Context context, LinearLayout adContainer, TemplateView templateView, LottieAnimationView lottie) {
        adContainer.setVisibility(View.GONE);
        templateView.setVisibility(View.GONE);
        lottie.setVisibility(View.VISIBLE);
    }
}
