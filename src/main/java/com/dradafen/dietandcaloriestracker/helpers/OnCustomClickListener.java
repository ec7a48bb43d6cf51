/*
 * Receives the clicked view, its row position and action type.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, int pos, String type);
}
