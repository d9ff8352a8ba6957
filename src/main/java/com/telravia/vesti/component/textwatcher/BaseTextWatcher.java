/*
 * Keeps a Field's clear control and error display in step with its text. A deletion or any
 * non-empty text hides the error. Non-empty text shows the close control, and empty text hides it.
 */
package com.telravia.vesti.component.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.telravia.vesti.component.Field;

public class BaseTextWatcher implements TextWatcher {

    boolean isRunning = false;
    boolean isDeleting = false;
    private Field textField;

    public BaseTextWatcher(Field textField) {
        this.textField = textField;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // It counts as a deletion when more characters are replaced than inserted; for example, a
        // backspace gives count 1 and after 0.
        isDeleting = count > after;
        if (isDeleting) {
            textField.showError(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            textField.showClose();
            textField.showError(false);
        } else {
            textField.hideClose();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
