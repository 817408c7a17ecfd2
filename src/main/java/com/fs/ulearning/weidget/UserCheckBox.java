/*
 * Checkbox that a tap can only check, never uncheck.
 */
package com.fs.ulearning.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Single-choice box: a tap always checks it and never unchecks it. Code can still uncheck it
 * with setChecked(false).
 */
public class UserCheckBox extends CheckBox {
    public UserCheckBox(Context context) {
        super(context);
    }

    public UserCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // A click reaches toggle, so routing it to setChecked(true) leaves an already checked box
        // checked.
        setChecked(true);
    }
}
