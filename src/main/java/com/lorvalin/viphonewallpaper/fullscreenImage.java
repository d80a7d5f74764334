/*
 * Shows one wallpaper full screen from the "id" URL extra and lets the user favourite it, set it
 * as wallpaper, share it or save it. The "uid" extra keys the favourites rows in DatabaseHandler,
 * and isFav mirrors whether that row exists and flips on each favourite tap alongside the add or
 * remove call. Window touches are blocked from the start of the load until a Picasso success,
 * first try or retry, clears the flag. The set, share and download actions read the bitmap back
 * out of the ImageView, so they depend on the drawable that Picasso placed there.
 */
package com.lorvalin.viphonewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lorvalin.viphonewallpaper.ads.AdsWorld;
import com.lorvalin.viphonewallpaper.data.ConstHelper;
import com.lorvalin.viphonewallpaper.data.DatabaseHandler;
import com.lorvalin.viphonewallpaper.helper.Favrite;

import java.util.Objects;

public class fullscreenImage extends AppCompatActivity {

    ImageView fullImageview;
    private FloatingActionButton share;
    private FloatingActionButton download;
    private FloatingActionButton set;
    private FloatingActionButton favourite;
    private ProgressBar progressBar;
    private FloatingActionButton fab;
    /**
     * False until the first tap on set reveals the favourite, download and share rows; after that,
     * set applies the wallpaper.
     */
    private boolean rowsShown = false;
    private RelativeLayout favrly;
    private RelativeLayout shrly;
    private RelativeLayout dwrly;
    private LinearLayout adContainerf;
    private DatabaseHandler db;
    /**
     * Set by the database lookup in onCreate and toggled by the favourite button.
     */
    private Boolean isFav;

    @Override
    @SuppressLint("ShowToast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        progressBar = findViewById(R.id.progressFab);
        set = findViewById(R.id.fab_set);
        share = findViewById(R.id.fab_share);
        download = findViewById(R.id.fab_download);
        favourite = findViewById(R.id.fab_favourite);

        LinearLayout backll = findViewById(R.id.backll);
        favrly = findViewById(R.id.fvll);
        dwrly = findViewById(R.id.dwll);
        shrly = findViewById(R.id.shrll);


        ShimmerFrameLayout shimmer = findViewById(R.id.shimmer_view_fullimage);
        shimmer.startShimmer();

        // The counter lives in AdsWorld and persists across openings, so ads show on alternate
        // visits: an even value such as 4 shows ads and becomes 5, and the next visit skips them
        // and makes it 6.
        if (AdsWorld.adcount % 2 == 0) {
            AdsWorld.ShowAllAds(this);
            AdsWorld.adcount++;
        } else {
            AdsWorld.adcount++;
        }


        final ConstHelper constHelper = new ConstHelper(getApplicationContext());
        fullImageview = findViewById(R.id.full_image);

        Intent bundleintent = getIntent();

        // requireNonNull throws at once if the intent has no extras; SlidingAdapter's tap handler
        // sends both extras only when neither is null.
        String img = Objects.requireNonNull(bundleintent.getExtras()).getString("id");
        final String uid = bundleintent.getExtras().getString("uid");

        progressBar.setVisibility(View.VISIBLE);
        // Block touches until the image has loaded
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        try {
            if (img != null) {
                Picasso.get().load(img).into(fullImageview, new Callback() {

                    @Override
                    public void onSuccess() {

                        // Undoes all three loading states set above: the progress bar, the shimmer
                        // and the touch block.
                        progressBar.setVisibility(View.GONE);
                        shimmer.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                    @Override
                    public void onError(Exception e) {

                            // One retry is made with the same URL; EmptyCallback ignores a second
                            // failure, so the loading state then stays as it is.
                            progressBar.setVisibility(View.VISIBLE);
                        // A retry that succeeds ends the loading as the first load would.
                        Callback firstLoad = this;
                        Picasso.get().load(img).into(fullImageview, new Callback.EmptyCallback() {
                            @Override
                            public void onSuccess() {
                                firstLoad.onSuccess();
                            }
                        });

                    }
                });
            } else {
                // With no URL only a toast appears, and the progress bar and touch block set above
                // are left in place.
                Toast.makeText(this, "Image not load..", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        db = new DatabaseHandler(getApplicationContext());
        try {
            // The icon is chosen from the stored row for this uid: filled if it is a favourite,
            // outlined otherwise.
            if (db.CheckIsDataAlreadyInDBorNot(uid)) {
                favourite.setImageResource(R.drawable.ic_action_favourite);
                isFav = true;
            } else {
                favourite.setImageResource(R.drawable.ic_action_favourite_border);
                isFav = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are re-read from the activity's intent on each tap; they hold the
                // same values read in onCreate.
                Intent bundleintent = getIntent();
                String img = Objects.requireNonNull(bundleintent.getExtras()).getString("id");
                final String uid = bundleintent.getExtras().getString("uid");

                if (isFav) {
                    favourite.setImageResource(R.drawable.ic_action_favourite_border);
                    db.removeFavorite(uid);
                    Snackbar.make(view, "Remove from Favorite!", Snackbar.LENGTH_SHORT).show();
                    isFav = false;
                } else {
                    favourite.setImageResource(R.drawable.ic_action_favourite);
                    // The URL is stored with the uid so a favourites row can show the image
                    // without the original Upload.
                    Favrite favrite = new Favrite();
                    favrite.setUid(uid);
                    favrite.setImageurl(img);
                    db.addFavorite(favrite);
                    Snackbar.make(view, "Added to Favorite!", Snackbar.LENGTH_SHORT).show();
                    isFav = true;


                }
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A two-step button: the first tap reveals the rows and swaps its own icon, the
                // second hands the current bitmap to ConstHelper.
                if (rowsShown) {
                    // The cast needs a BitmapDrawable in the view, which a successful Picasso load
                    // supplies; touches stay blocked until then.
                    Bitmap bitmap = ((BitmapDrawable) fullImageview.getDrawable()).getBitmap();
                    constHelper.SetAsWallpaper(bitmap);
                } else {
                    rowsShown = true;
                    set.setImageResource(R.drawable.ic_action_favourite_border_set);
                    favrly.setVisibility(View.VISIBLE);
                    dwrly.setVisibility(View.VISIBLE);
                    shrly.setVisibility(View.VISIBLE);


                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = ((BitmapDrawable) fullImageview.getDrawable()).getBitmap();
                // Without the permission this tap only requests it, using request code 101, and
                // sharing happens on a later tap once access is granted.
                if (ActivityCompat.checkSelfPermission(fullscreenImage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(fullscreenImage.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    // insertImage writes the bitmap to the shared media store and returns a
                    // content URI string, which becomes the share stream.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Image Description", null);
                    Uri uri = Uri.parse(path);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share Image"));
                }
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bitmap bitmap = ((BitmapDrawable) fullImageview.getDrawable()).getBitmap();
                if (ActivityCompat.checkSelfPermission(fullscreenImage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(fullscreenImage.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    // requestPermissions returns before the user answers, so both branches call
                    // SaveWallpaper on this tap.
                    constHelper.SaveWallpaper(bitmap);
                } else {
                    constHelper.SaveWallpaper(bitmap);
                }

            }
        });



        backll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back link takes the same path as the system back key, so it gets the same
                // fade transition.
                onBackPressed();
            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade is set right after super finishes the activity, so it applies to this exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
