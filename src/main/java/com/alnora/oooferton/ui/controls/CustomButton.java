/*
 * Button that gives every instance the same asset font, black text, fixed padding and a drawable
 * background, whichever constructor creates it.
 */
package com.alnora.oooferton.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.alnora.oooferton.R;
import com.alnora.oooferton.utils.constants.Constants;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButton(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(context);
    }

    public CustomButton(Context mContext) {
        super(mContext);
        initButton(mContext);
    }

    /**
     * Runs from all three constructors, so this styling is applied no matter how the button is
     * made. The font is read from the assets on every construction. The padding is in raw pixels:
     * 50 on the left and right, 10 on the top and bottom.
     */
    private void initButton(Context ctx) {
        Typeface tf = Typeface.createFromAsset(ctx.getResources().getAssets(), Constants.FONT_PATH);
        setTypeface(tf);
        setTextColor(ctx.getResources().getColor(R.color.black));
        setPadding(50, 10, 50, 10);
        setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.custom_button));
    }
}
