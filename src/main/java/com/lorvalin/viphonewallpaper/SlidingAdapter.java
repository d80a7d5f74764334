/*
 * Builds one ViewPager page per Upload in a list shared with the caller, so the page count and
 * contents follow any reordering or additions the caller makes. Each page shows a shimmer
 * placeholder while Picasso loads the image. Tapping a page opens fullscreenImage. Each page view
 * is also the key that instantiateItem returns, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.lorvalin.viphonewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lorvalin.viphonewallpaper.helper.Upload;

import java.util.List;

public class SlidingAdapter extends PagerAdapter {

    private List<Upload> uploads;
    private LayoutInflater layoutInflater;
    private Context context;

    SlidingAdapter(Context context, List<Upload> uploads) {
        this.context = context;
        this.uploads = uploads;
        layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return uploads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the root of R.layout.itemimage to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false so the page is attached exactly once, by the addView call below.
        View view = layoutInflater.inflate(R.layout.itemimage, container, false);

        final ImageView imageView = view.findViewById(R.id.imgviewpger);
        final ShimmerFrameLayout shimmer=view.findViewById(R.id.shimmer_view_container);
        shimmer.startShimmer();
        final Upload upload = uploads.get(position);

            Picasso.get().load(upload.getImageurl()).into(imageView, new Callback() {

                @Override
                public void onSuccess() {
                    // Only a successful load hides the placeholder; onError leaves the shimmer
                    // running.
                    shimmer.setVisibility(View.GONE);

                }

                @Override
                public void onError(Exception e) {

                }
            });

           imageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   // The item is read from the shared list at click time, not taken from the one
                   // captured when the page was built.
                   final Upload upload=uploads.get(position);
                   Intent fullintent=new Intent(context,fullscreenImage.class);
                   // fullscreenImage reads "id" as the image URL and "uid" as the favourites key,
                   // so a tap on an upload missing either does nothing.
                   if (upload.getImageurl()!=null   && upload.getUid()!=null ){
                       fullintent.putExtra("id",upload.getImageurl());
                       fullintent.putExtra("uid",upload.getUid());
                       // The context must be an Activity, because the fade transition that follows
                       // casts it.
                       context.startActivity(fullintent);
                       ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                   }
               }
           });

        container.addView(view);

        return view;
    }
}
