/*
 * Declares an empty class with no fields or methods.
 */
package com.evnemex.GamingLogoMaker;

public class RectanglerShape {
}
