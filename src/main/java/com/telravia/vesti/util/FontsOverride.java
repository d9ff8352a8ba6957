/*
 * Every method builds a new Typeface from the app's assets on each call, using one of two files,
 * so the six methods yield only two faces: the regular file for book, medium and display-regular,
 * and the bold file for the rest.
 */
package com.telravia.vesti.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * The app's typefaces, from src/main/assets/fonts: DejaVu Sans (Debian's fonts-dejavu-core) in
 * its regular and bold weights stands for the brand's faces.
 */
public class FontsOverride {

    /**
     * Paths are relative to the assets root; createFromAsset throws if a file is missing.
     */
    private static final String REGULAR = "fonts/DejaVuSans.ttf";
    private static final String BOLD = "fonts/DejaVuSans-Bold.ttf";

    public static Typeface fontBook(AssetManager assets) {
        return Typeface.createFromAsset(assets, REGULAR);
    }

    public static Typeface fontMedium(AssetManager assets) {
        return Typeface.createFromAsset(assets, REGULAR);
    }

    public static Typeface fontHeavy(AssetManager assets) {
        return Typeface.createFromAsset(assets, BOLD);
    }

    public static Typeface fontSFUITextBold(AssetManager assets) {
        return Typeface.createFromAsset(assets, BOLD);
    }

    public static Typeface fontSFUIDisplayRegular(AssetManager assets) {
        return Typeface.createFromAsset(assets, REGULAR);
    }

    public static Typeface fontSFUITextSemibold(AssetManager assets) {
        return Typeface.createFromAsset(assets, BOLD);
    }
}
