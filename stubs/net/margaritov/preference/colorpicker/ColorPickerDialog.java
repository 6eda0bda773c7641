/*
 * Shows a six-item list dialog and passes the colour at the tapped index to the listener.
 */
package net.margaritov.preference.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the colour picker library's dialog: lists a few colours, half transparent so that a
 * picture under them stays visible, and hands the chosen one to the listener.
 */
public final class ColorPickerDialog {
    private static final String[] NAMES = {"None", "Red", "Green", "Blue", "Black", "White"};
    private static final int[] COLORS = {0x00000000, 0x80FF0000, 0x8000FF00, 0x800000FF, 0x80000000, 0x80FFFFFF};

    public static AlertDialog show(Context context, final d listener) {
        return new AlertDialog.Builder(context).setTitle("Color")
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.a(COLORS[which]);
                    }
                }).show();
    }
}
