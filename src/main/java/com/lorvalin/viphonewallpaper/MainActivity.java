/*
 * Hosts the browse screen: on a fresh start it adds an xMainFragment to R.id.container and hands
 * it UPLOADS under the key "value". UPLOADS is the name of the top-level database node that the
 * uploads sit under.
 */
package com.lorvalin.viphonewallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    public static final String UPLOADS = "uploads";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the earlier fragment and adding another would stack a second one.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("value", UPLOADS);
            xMainFragment fragment = new xMainFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
