/*
 * TextView drawn in the app's font. Every constructor ends in initText, whether the view is
 * inflated from XML, with or without a style, or built in code. initText loads the typeface from
 * the assets at Constants.FONT_PATH.
 */
package com.alnora.oooferton.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnora.oooferton.utils.constants.Constants;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText(context);
    }

    public CustomTextView(Context mContext) {
        super(mContext);
        initText(mContext);
    }

    private void initText(Context ctx) {
        setTypeface(Typeface.createFromAsset(ctx.getResources().getAssets(), Constants.FONT_PATH));
    }
}
