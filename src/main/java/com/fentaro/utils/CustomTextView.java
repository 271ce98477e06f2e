package com.fentaro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// text view of the song rows; no font is named, so it keeps the default
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
