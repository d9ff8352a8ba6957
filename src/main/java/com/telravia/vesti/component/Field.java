/*
 * A form field built entirely in code. A vertical layout holds a box row (the input, a spinner, an
 * ok mark and a clear mark) with an error line below it. The watcher chosen by setTextWatcher
 * receives this Field. setError, showLoading, showOk and showClose switch the marks, and showError
 * swaps the box between its default and error backgrounds. Only one watcher from setTextWatcher is
 * attached at a time. Watchers added through addTextChangedListener are not touched by it.
 */
package com.telravia.vesti.component;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravia.vesti.R;
import com.telravia.vesti.component.textwatcher.BaseTextWatcher;
import com.telravia.vesti.component.textwatcher.MaskTextWatcher;

/**
 * A text field of the forms: a box with the input, a spinner while the field is checked
 * remotely, a mark when it is valid and a control that clears it; under the box, the error.
 * setTextWatcher picks the field's behaviour: 1000 plain, 1001 to 1007 the document, e-mail and
 * phone masks (see MaskTextWatcher).
 */
public class Field extends LinearLayout {

    private final LinearLayout box;
    private final EditText editText;
    private final ProgressBar progress;
    private final TextView ok;
    private final TextView close;
    private final TextView errorText;
    /**
     * The box's non-error background, restored whenever showError(false) runs.
     */
    private Drawable drawableDefault;
    /**
     * Kept so setTextWatcher can detach it before attaching a new one.
     */
    private TextWatcher textWatcher;

    public Field(Context context) {
        this(context, null);
    }

    public Field(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        drawableDefault = ContextCompat.getDrawable(context, R.drawable.shape_field);
        box.setBackground(drawableDefault);
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1, so the input takes whatever space the spinner and marks leave.
        box.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progress = new ProgressBar(context);
        // 24dp in pixels; for example, density 2.0 gives 48px for both sides.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        box.addView(progress, new LayoutParams(size, size));
        // Each mark is appended to the box, so ok and then close sit right of the spinner.
        ok = mark(context, "\u2713", 0xFF2E7D32);
        close = mark(context, "\u2715", 0xFF757575);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the input's text watchers, so the mask or plain watcher sees the
                // clear too.
                editText.setText("");
            }
        });
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorText = new TextView(context);
        errorText.setTextColor(0xFFC62828);
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The spinner and both marks start hidden; only the state methods show them.
        progress.setVisibility(GONE);
        ok.setVisibility(GONE);
        close.setVisibility(GONE);
        // A plain watcher is attached from the start, so there is always one to replace.
        setTextWatcher(1000);
        if (attrs != null) {
            // Only android:hint is read from the XML attributes.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            editText.setHint(a.getText(0));
            a.recycle();
        }
    }

    private TextView mark(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The padding is in raw pixels, not dp.
        view.setPadding(12, 0, 12, 0);
        box.addView(view);
        return view;
    }

    /** Replaces the field's watcher: 1000 plain, other codes a mask (see MaskTextWatcher). */
    public void setTextWatcher(int code) {
        // The old watcher is detached first so two watchers from this method never act on the same
        // input.
        if (textWatcher != null) editText.removeTextChangedListener(textWatcher);
        // Every code other than 1000 goes to MaskTextWatcher.
        textWatcher = code == 1000 ? new BaseTextWatcher(this) : new MaskTextWatcher(this, code);
        editText.addTextChangedListener(textWatcher);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        // Null becomes empty text.
        editText.setText(text == null ? "" : text);
    }

    public String getError() {
        // Returns null while the error line is hidden, even if it still holds text.
        return errorText.getVisibility() == VISIBLE ? errorText.getText().toString() : null;
    }

    /** Shows the message under the box, which turns to its error look; null or "" clears it. */
    public void setError(String error) {
        errorText.setText(error);
        showError(error != null && !error.isEmpty());
        // A non-empty error hides the ok mark; clearing the error does not bring it back.
        if (error != null && !error.isEmpty()) ok.setVisibility(GONE);
    }

    public void showError(boolean show) {
        errorText.setVisibility(show ? VISIBLE : GONE);
        // Returns to drawableDefault, so setDrawableDefault also decides the non-error look.
        box.setBackground(show ? ContextCompat.getDrawable(getContext(), R.drawable.shape_error) : drawableDefault);
    }

    public void showLoading(boolean show) {
        progress.setVisibility(show ? VISIBLE : GONE);
        // Showing the spinner hides both marks; hiding it restores neither.
        if (show) {
            ok.setVisibility(GONE);
            close.setVisibility(GONE);
        }
    }

    public void showOk() {
        // Also clears any error look before showing the mark.
        showError(false);
        progress.setVisibility(GONE);
        close.setVisibility(GONE);
        ok.setVisibility(VISIBLE);
    }

    public void showClose() {
        // The clear mark appears only while the input is enabled.
        if (editText.isEnabled()) {
            ok.setVisibility(GONE);
            close.setVisibility(VISIBLE);
        }
    }

    public void hideClose() {
        close.setVisibility(GONE);
    }

    public void setDisabled(boolean disabled) {
        editText.setEnabled(!disabled);
        // Disabling hides the clear mark; enabling does not show it again.
        if (disabled) close.setVisibility(GONE);
    }

    public void setTypeFace(Typeface typeface) {
        editText.setTypeface(typeface);
        errorText.setTypeface(typeface);
    }

    public int getImeOptions() {
        return editText.getImeOptions();
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public int getInputType() {
        return editText.getInputType();
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /** The input holds the focus, so its focus changes are the field's. */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Routed to the input, so the listener hears the input's focus changes, not this layout's.
        editText.setOnFocusChangeListener(listener);
    }

    /** Focuses the input and opens the keyboard. */
    public void focus() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The box's look when it shows no error; null leaves it without one. */
    public void setDrawableDefault(Drawable drawable) {
        // Also used by later showError(false) calls; null leaves the box with no background.
        drawableDefault = drawable;
        box.setBackground(drawable);
    }
}
