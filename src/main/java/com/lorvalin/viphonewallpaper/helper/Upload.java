/*
 * Holds an upload's image URL and uid; uid stays null when the upload's data has none.
 */
package com.lorvalin.viphonewallpaper.helper;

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
