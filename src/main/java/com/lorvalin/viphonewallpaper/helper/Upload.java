package com.lorvalin.viphonewallpaper.helper;

/**
 * One wallpaper as the database holds it: a child with the keys imageurl and uid.
 */
public class Upload {

    private String imageurl;
    private String uid;

    public String getImageurl() {
        return imageurl;
    }

    public String getUid() {
        return uid;
    }
}
