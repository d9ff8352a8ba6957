/*
 * Static getters and setters over one SharedPreferences instance held in sp; init must set it
 * before any other call, since every method reads it. Setters write with apply, so getters see the
 * new value at once while the disk write happens in the background. Unset string keys read as
 * empty text, except the token, which reads as null.
 */
package com.telravia.vesti.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session, on one SharedPreferences file. AppModa calls init when
 * the application starts. A null token means nobody is logged in.
 */
public class Preferences {

    private static final String FILE = "vesti_preferences";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // Login method: 1001 = CPF, CNPJ or e-mail; 1004 = CPF or e-mail; 1005 = CNPJ or e-mail
    public static boolean getLoginMethodIsCnpj(boolean def) {
        // The caller supplies the value used when the key has never been written.
        return sp.getBoolean("login_method_is_cnpj", def);
    }

    public static boolean getLoginMethodIsCpf(boolean def) {
        return sp.getBoolean("login_method_is_cpf", def);
    }

    public static void setSpLoginMethod(int loginMethod) {
        sp.edit().putInt("login_method", loginMethod).apply();
    }

    public static int getSpLoginMethod() {
        // Reads 1001, the first mode listed above, until setSpLoginMethod stores another.
        return sp.getInt("login_method", 1001);
    }

    // Session
    public static String getToken() {
        return sp.getString("token", null);
    }

    public static void setToken(String token) {
        // Passing null removes the key, which getToken then reads as null.
        sp.edit().putString("token", token).apply();
    }

    public static String getUserId() {
        return sp.getString("user_id", "");
    }

    public static void setUserId(String userId) {
        sp.edit().putString("user_id", userId).apply();
    }

    public static String getCnpj() {
        return sp.getString("cnpj", "");
    }

    public static void setCnpj(String cnpj) {
        sp.edit().putString("cnpj", cnpj).apply();
    }

    public static String getEmail() {
        return sp.getString("email", "");
    }

    public static void setEmail(String email) {
        sp.edit().putString("email", email).apply();
    }

    public static String getName() {
        return sp.getString("name", "");
    }

    public static void setName(String name) {
        sp.edit().putString("name", name).apply();
    }

    public static String getPhoneNumber() {
        return sp.getString("phone_number", "");
    }

    public static void setPhoneNumber(String phoneNumber) {
        sp.edit().putString("phone_number", phoneNumber).apply();
    }

    // Company configuration
    public static boolean getHasStockControl(boolean def) {
        return sp.getBoolean("has_stock_control", def);
    }

    public static void setHasStockControl(boolean hasStockControl) {
        sp.edit().putBoolean("has_stock_control", hasStockControl).apply();
    }

    public static void setFreightAuction(boolean freightAuction) {
        sp.edit().putBoolean("freight_auction", freightAuction).apply();
    }

    public static boolean shouldShowBrandName() {
        // Reads false until setShowBrandName stores true.
        return sp.getBoolean("show_brand_name", false);
    }

    public static void setShowBrandName(boolean showBrandName) {
        sp.edit().putBoolean("show_brand_name", showBrandName).apply();
    }

    // Product screen
    public static boolean getToolTipShowed(boolean def) {
        // The caller's default decides until setToolTipShowed first writes the key.
        return sp.getBoolean("tool_tip_showed", def);
    }

    public static void setToolTipShowed(boolean toolTipShowed) {
        sp.edit().putBoolean("tool_tip_showed", toolTipShowed).apply();
    }
}
