/*
 * Holds one online logo: its name, id and image URL, the bitmap once downloaded, the row views
 * showing it, and a loaded flag.
 */
package com.evnemex.GamingLogoMaker;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class LogoOnline {
    public Bitmap bitmap;
    public String name;
    public String url;
    public ImageView imageView;
    public ProgressBar progressBar;
    public String idlogo;
    public boolean status=false;

}
