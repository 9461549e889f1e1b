package com.dg.inmathwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A drawer menu row showing its label. */
public class PersonalItemView extends TextView {

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
