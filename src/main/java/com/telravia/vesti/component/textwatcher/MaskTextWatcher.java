package com.telravia.vesti.component.textwatcher;

import android.text.Editable;

import com.telravia.vesti.component.Field;

/**
 * The masks of Field.setTextWatcher, on BaseTextWatcher's behaviour. Codes:
 * 1001 CPF, CNPJ or e-mail; 1002 cell phone; 1003 CNPJ; 1004 CPF or e-mail; 1005 CNPJ or e-mail;
 * 1006 CNPJ or CPF; 1007 CPF. A CPF reads 000.000.000-00, a CNPJ 00.000.000/0000-00 and a phone
 * (00) 00000-0000. Where an e-mail is allowed, text with anything but digits and mask signs is
 * left as typed.
 */
public class MaskTextWatcher extends BaseTextWatcher {

    /**
     * Each # takes one digit in order; every other character is copied as it stands, and only
     * while digits remain.
     */
    static final String CPF = "###.###.###-##";
    static final String CNPJ = "##.###.###/####-##";
    static final String PHONE = "(##) #####-####";

    private final int code;

    public MaskTextWatcher(Field textField, int code) {
        super(textField);
        this.code = code;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The replace below calls this method again with the new text; the flag ends that call at
        // once instead of formatting twice or looping.
        if (isRunning) return;
        String text = editable.toString();
        String formatted = format(code, text);
        // Only changed text is written back, so a value already in mask form is not replaced.
        if (!formatted.equals(text)) {
            isRunning = true;
            editable.replace(0, editable.length(), formatted);
            isRunning = false;
        }
    }

    /** The text as the mask of the code shows it. */
    public static String format(int code, String text) {
        boolean emailAllowed = code == 1001 || code == 1004 || code == 1005;
        if (emailAllowed && !text.matches("[0-9.\\-/() ]*")) return text;
        String digits = digits(text);
        switch (code) {
            case 1002:
                return phone(digits);
            case 1003:
            case 1005:
                return mask(CNPJ, digits);
            case 1004:
            case 1007:
                return mask(CPF, digits);
            case 1001:
            case 1006:
                // Up to 11 digits use the CPF mask and 12 or more the CNPJ mask: "12345678901"
                // gives "123.456.789-01", and "123456789012" gives "12.345.678/9012".
                return mask(digits.length() > 11 ? CNPJ : CPF, digits);
            default:
                return text;
        }
    }

    public static String phone(String digits) {
        return mask(PHONE, digits);
    }

    public static String digits(String text) {
        // A null text gives "", which every mask turns into "".
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * Puts the digits in the mask's # places, up to the last digit, so no sign trails and a
     * deletion is never undone; digits past the mask are dropped.
     */
    static String mask(String mask, String digits) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        // The loop stops at the last digit, so "1234" in the CPF mask gives "123.4" and no digits
        // give "".
        for (int m = 0; m < mask.length() && i < digits.length(); m++) {
            char c = mask.charAt(m);
            out.append(c == '#' ? digits.charAt(i++) : c);
        }
        return out.toString();
    }
}
