package com.lorvalin.viphonewallpaper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns the pages as the faces of a cube seen from outside: each page swings about the edge it
 * shares with its neighbour, and shrinks as it turns away.
 */
public class CubeOutDepthTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages a full width or more from centre are hidden. Position 0 is the centred page, and
        // -1 and 1 are its neighbours.
        if (position <= -1 || position >= 1) {
            page.setAlpha(0);
            return;
        }
        float turned = Math.abs(position);
        page.setAlpha(1);
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(90 * position);
        // At position 0.5 the page is turned 45 degrees and drawn at 75% of its size.
        page.setScaleX(1 - turned / 2);
        page.setScaleY(1 - turned / 2);
    }
}
