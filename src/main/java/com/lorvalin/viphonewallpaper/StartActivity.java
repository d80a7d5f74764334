/*
 * Launch screen that starts ads through AdsWorld, then wires three buttons: open MainActivity,
 * share a link to this app as plain text, and show the AppRate rating dialog. Back asks for
 * confirmation instead of leaving at once.
 */
package com.lorvalin.viphonewallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvalin.viphonewallpaper.ads.AdsWorld;
import com.lorvalin.viphonewallpaper.ads.TemplateView;

import hotchemi.android.rate.AppRate;

public class StartActivity extends AppCompatActivity {
    private Button start;
    private Button share;
    private Button rate;
    private LinearLayout adcontainer;
    private TemplateView templateView;
    private LottieAnimationView lottie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Initialisation runs before the interstitial and native-banner calls below, which receive
        // this same activity.
        AdsWorld.AdsInitialize(this);
        start = findViewById(R.id.startbtn);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);

        adcontainer = findViewById(R.id.ad_container_start);
        templateView = findViewById(R.id.my_template_start);
        lottie = findViewById(R.id.animation_view);

        AdsWorld.LoadFb_Interstial(this);
        // The container, template and animation views come from activity_start, so this call can
        // only run after setContentView and the lookups above.
        AdsWorld.Fb_Native_Start_Banner(this, adcontainer, templateView, lottie);
        start.setOnClickListener(v -> StartActivity.this.startActivity(
                new Intent(StartActivity.this, MainActivity.class)));

        share.setOnClickListener(v -> new ShareCompat.IntentBuilder(StartActivity.this)
                .setType("text/plain")
                .setChooserTitle("Bullet Wallpaper")
                .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                .startChooser());

        rate.setOnClickListener(v -> AppRate.with(StartActivity.this)
                .showRateDialog(StartActivity.this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open unless the positive button
        // runs finish(); "NO" just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("iPhone Wallpaper")
                .setMessage("Do you Want Exit This Application?")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("NO", null)
                .show();
    }
}
