package com.dg.inmathwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** An icon button; no icon font ships, so it shows its word. */
public class IconTextView extends TextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
