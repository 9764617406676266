/*
 * Wraps one int that NewLogosAdapter hands to Glide as a row's image in resource mode.
 */
package com.evnemex.GamingLogoMaker.new_logos_work;

public class Logos_Items {
    int logos;

    public Logos_Items(int logos) {
        this.logos = logos;
    }
    public int getLogos() {
        return logos;
    }

    public void setLogos(int logos) {
        this.logos = logos;
    }
}
