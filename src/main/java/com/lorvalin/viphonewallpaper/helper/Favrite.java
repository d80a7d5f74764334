/*
 * Holds one favourite as DatabaseHandler stores it: the uid key and the image URL, both null until
 * set.
 */
package com.lorvalin.viphonewallpaper.helper;

public class Favrite {

    private String uid;
    private String imageurl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
