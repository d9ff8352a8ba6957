/*
 * Opens a dialog with a square view of at least two thirds of the screen width. A stamp loads its
 * image through Glide. A plain colour tints a shape drawable with the parsed colour. Tapping the
 * image closes the dialog, which is also returned to the caller.
 */
package com.telravia.vesti.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telravia.vesti.R;
import com.telravia.vesti.rest.models.api.Color;
import com.telravia.vesti.util.Utils;

/**
 * Shows a colour large in a dialog: the stamp's large image for a stamp, otherwise the colour's
 * swatch. A tap closes it.
 */
public class PopColor {

    public static Dialog show(Context context, Color color) {
        final Dialog dialog = new Dialog(context);
        ImageView imageView = new ImageView(context);
        // For example, a 1080px-wide screen gives a 720px minimum on both sides.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        imageView.setMinimumWidth(size);
        imageView.setMinimumHeight(size);
        if (color.isStamp()) {
            // The large stamp image when there is one, otherwise the regular stamp.
            Glide.with(context).load(color.getStampLarge() != null ? color.getStampLarge() : color.getStamp()).into(imageView);
        } else {
            // mutate() keeps the filter on this copy, so other users of the shape drawable stay
            // untinted.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_grid_color).mutate();
            // MULTIPLY tints the shape with the colour that Utils.parseColor returns.
            drawable.setColorFilter(new PorterDuffColorFilter(Utils.parseColor(context, color), PorterDuff.Mode.MULTIPLY));
            imageView.setImageDrawable(drawable);
        }
        // A tap on the image dismisses the dialog.
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        dialog.show();
        return dialog;
    }
}
