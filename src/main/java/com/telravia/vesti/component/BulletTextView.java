/*
 * Hides the view (GONE, so it takes no layout space) whenever its text is empty or "0", and shows
 * it otherwise.
 */
package com.telravia.vesti.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class BulletTextView extends AppCompatTextView {

  public BulletTextView(Context context) {
    super(context);
  }

  public BulletTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BulletTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {

    super.setText(text, type);

    // Every setText overload ends up in this method. Null counts as empty, and only a plain String
    // "0" matches.
    if ("0".equals(text) || TextUtils.isEmpty(text)) {
      setVisibility(GONE);
    } else {
      setVisibility(VISIBLE);
    }
  }
}
