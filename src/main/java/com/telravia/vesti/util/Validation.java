package com.telravia.vesti.util;

import android.util.Patterns;

/**
 * The form rules: CPF and CNPJ with their check digits (masked or bare), e-mail, cell phone in
 * its mask, present text.
 */
public class Validation {

    public static boolean isValidCPF(String text) {
        String cpf = digitsOfDocument(text);
        // A run of one digit, such as "11111111111", passes the check-digit sums, so it is refused
        // first.
        if (cpf == null || cpf.length() != 11 || cpf.matches("(\\d)\\1*")) return false;
        // The first digit is taken over 9 digits with weights 10 down to 2, the second over 10
        // digits with weights 11 down to 2.
        return checkDigit(cpf, 9, 10) == cpf.charAt(9) - '0' && checkDigit(cpf, 10, 11) == cpf.charAt(10) - '0';
    }

    public static boolean isValidCNPJ(String text) {
        String cnpj = digitsOfDocument(text);
        if (cnpj == null || cnpj.length() != 14 || cnpj.matches("(\\d)\\1*")) return false;
        // Weights cycle 2 to 9 from the right. The first check digit covers 12 digits, the second
        // 13, including the first.
        return checkDigit(cnpj, 12, 9) == cnpj.charAt(12) - '0' && checkDigit(cnpj, 13, 9) == cnpj.charAt(13) - '0';
    }

    /** A valid CPF or CNPJ. */
    public static boolean isValidDocument(String text) {
        return isValidCPF(text) || isValidCNPJ(text);
    }

    public static boolean isValidEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** A cell phone as the 1002 mask shows it: (00) 00000-0000. */
    public static boolean isPhoneValid(String text) {
        return text != null && text.matches("\\(\\d{2}\\) \\d{5}-\\d{4}");
    }

    public static boolean isNotEmptyOrNull(String text) {
        return text != null && !text.isEmpty();
    }

    /** Present: not null and not blank. */
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** Digits, with or without the document masks' dots, slash and dash. */
    public static boolean isStrNumber(String text) {
        return text != null && text.matches("[0-9./\\-]*[0-9][0-9./\\-]*");
    }

    /** The digits of a document, masked or bare; null when it holds anything else. */
    private static String digitsOfDocument(String text) {
        // Letters, spaces or an "@" give null, so an e-mail is never taken for a document.
        if (text == null || !text.matches("[0-9./\\-]+")) return null;
        return text.replaceAll("[^0-9]", "");
    }

    /**
     * The check digit over the first count digits: CPF weights run from count + 1 down to 2,
     * CNPJ weights from 2 up to maxWeight and again from 2 (right to left).
     */
    private static int checkDigit(String digits, int count, int maxWeight) {
        int sum = 0;
        int weight = 2;
        for (int i = count - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == maxWeight ? 2 : weight + 1;
        }
        int rest = sum % 11;
        // A remainder of 0 or 1 gives 0, any other 11 minus it: a sum of 100 leaves 1, giving 0,
        // and a sum of 97 leaves 9, giving 2.
        return rest < 2 ? 0 : 11 - rest;
    }
}
