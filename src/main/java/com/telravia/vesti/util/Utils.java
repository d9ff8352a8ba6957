package com.telravia.vesti.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telravia.vesti.component.textwatcher.MaskTextWatcher;
import com.telravia.vesti.rest.models.api.Color;
import com.telravia.vesti.rest.models.api.UserResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Small helpers shared by the screens: keyboard, masks, session, prices, colours, WhatsApp.
 */
public class Utils {

    public static void closeSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // Without a focused view the decor view still gives a window token, so the keyboard can be
        // hidden either way.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Formats a stored phone number the way the 1002 field mask does: "11987654321" and
     * "+5511987654321" become "(11) 98765-4321".
     */
    public static String setStaticPhoneMask(String phone) {
        return MaskTextWatcher.phone(nationalDigits(phone));
    }

    /** The phone's digits without the country code 55. */
    private static String nationalDigits(String phone) {
        String digits = MaskTextWatcher.digits(phone);
        // The 55 is dropped only when more than 11 digits remain: "5511987654321" becomes
        // "11987654321", but "55987654321" (area code 55) stays as it is.
        return digits.length() > 11 && digits.startsWith("55") ? digits.substring(2) : digits;
    }

    /**
     * Keeps the logged-in session: the token and the user's data that the profile shows.
     */
    public static void saveUserLoginPreferences(UserResponse user, String token) {
        Preferences.setToken(token);
        Preferences.setUserId(user.getId());
        Preferences.setCnpj(user.getTaxDocument());
        Preferences.setEmail(user.getEmail());
        Preferences.setName(user.getName());
        Preferences.setPhoneNumber(user.getPhone());
    }

    /**
     * A price as the screens show it beside their currency sign: "1234.5" becomes "1.234,50".
     * Text that is no number is shown as it is.
     */
    public static String getFormattedPrice(String price) {
        // Double.valueOf throws NullPointerException on null, and the catch below only takes
        // NumberFormatException.
        if (price == null) return "";
        try {
            // Needs a dot as the decimal point: "1234,5" fails to parse and comes back unchanged.
            return getFormattedPrice(Double.valueOf(price));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String getFormattedPrice(Number price) {
        // pt-BR groups with dots and uses a decimal comma. With the fraction fixed at two digits,
        // 3 becomes "3,00".
        NumberFormat format = NumberFormat.getNumberInstance(new Locale("pt", "BR"));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(price);
    }

    /**
     * The colour of a plain (not stamped) colour swatch, from its hex code ("#FF0000" or
     * "FF0000"); grey when it has none that parses.
     */
    public static int parseColor(Context context, Color color) {
        String hex = color.getHex();
        if (hex != null && !hex.isEmpty()) {
            try {
                // parseColor takes #RRGGBB or #AARRGGBB. Any other text throws
                // IllegalArgumentException, which falls through to grey.
                return android.graphics.Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return ContextCompat.getColor(context, android.R.color.darker_gray);
    }

    /**
     * Saves the bitmap as a PNG in the cache and returns a content URI that another app may read
     * (the FileProvider declared in the manifest); null when it can't be written.
     */
    public static Uri getLocalBitmapUri(Bitmap bitmap, Activity activity) {
        if (bitmap == null || activity == null) return null;
        try {
            File dir = new File(activity.getCacheDir(), "images");
            // mkdirs returns false when the folder already exists, so its result is not checked. A
            // real failure shows up as an IOException on the stream.
            dir.mkdirs();
            // nanoTime gives each share its own file, so a URI handed out earlier keeps pointing
            // at its own image.
            File file = new File(dir, "share_image_" + System.nanoTime() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must match the manifest's provider. getUriForFile throws
            // IllegalArgumentException for a file outside the provider's paths, and that is caught
            // below.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A Brazilian phone number that WhatsApp can reach: area code and number, 10 or 11 digits,
     * with or without the country code 55.
     */
    public static boolean isWhatsAppNumber(String phone) {
        String digits = nationalDigits(phone);
        return digits.length() == 10 || digits.length() == 11;
    }

    /**
     * Opens a WhatsApp chat with the number (country code 55 added when missing).
     */
    public static void sendWhatsAppMessage(Activity activity, String phone) {
        // "11987654321" and "+5511987654321" both become "5511987654321", since nationalDigits
        // drops a leading 55 first.
        String digits = "55" + nationalDigits(phone);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + digits)));
    }
}
