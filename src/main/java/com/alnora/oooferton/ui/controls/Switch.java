/*
 * The class shares its simple name with the platform widget, so the superclass has to be written
 * with its full package. Every constructor calls initSwitch, so the typeface from the assets at
 * Constants.FONT_PATH is set whether the switch is inflated, styled or built in code.
 */
package com.alnora.oooferton.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.alnora.oooferton.utils.constants.Constants;

/**
 * The platform switch in the app's font.
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSwitch(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitch(context);
    }

    public Switch(Context mContext) {
        super(mContext);
        initSwitch(mContext);
    }

    private void initSwitch(Context ctx) {
        setTypeface(Typeface.createFromAsset(ctx.getResources().getAssets(), Constants.FONT_PATH));
    }
}
