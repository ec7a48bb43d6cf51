/*
 * Forwards a view click to an OnCustomClickListener along with the row position and type string
 * fixed at construction, so one callback can serve many buttons.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.view.View;

public class CustomOnClickListener implements View.OnClickListener {

    private int position;
    private OnCustomClickListener callback;
    private String type;

    public CustomOnClickListener(OnCustomClickListener callback, int pos, String type) {
        position = pos;
        this.callback = callback;
        this.type = type;
    }

    public void onClick(View v)
    {
        callback.OnCustomClick(v, position, type);
    }

}
