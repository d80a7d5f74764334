package com.lorvalin.viphonewallpaper.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the native-ad template view: the ad networks are not served here, so no ad is ever
 * bound to it and it stays an empty frame.
 */
public class TemplateView extends FrameLayout {

    /**
     * This is the only constructor, so the view can be inflated from XML but not built in code
     * from a context alone.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
