/*
 * Collapses its text to two lines unless expanded, and tells a callback when text was cut.
 * onMeasure first measures with no line limit to learn the real line count, then measures again
 * with the cap. setExpand lifts the cap. Any text change clears the expanded state, so new text
 * starts collapsed.
 */
package com.telravia.vesti.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ExpandableTextView extends AppCompatTextView {

  private int mMaxCollapsedLines = 2;
  private boolean expand = false;
  private ExpandableCallback callback;

  public ExpandableTextView(Context context) {
    super(context);
    callback = null;
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    callback = null;
  }

  public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    callback = null;
  }

  public void setCallback(ExpandableCallback callback) {
    this.callback = callback;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The limit is lifted first so getLineCount reports the full text, not the previous cap.
    setMaxLines(Integer.MAX_VALUE);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (getLineCount() > mMaxCollapsedLines && !expand) {
      setMaxLines(mMaxCollapsedLines);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      if (callback != null) {
        // This runs on every measure pass that truncates, so the callback may be called
        // repeatedly.
        callback.showExpandButton();
      }
    }
  }

  public void setExpand() {
    expand = true;
    setMaxLines(Integer.MAX_VALUE);
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    // New text starts collapsed even after setExpand.
    expand = false;
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
  }

  public interface ExpandableCallback {
    void showExpandButton();
  }
}
