package app.util;

import android.widget.TextView;

import app.dialog.InputDialog;

public final class StringUtil {
    /**
     * Puts the text the TextView shows, less its unit, into the dialog's input.
     */
    public static void syncDialogText(TextView textView, InputDialog dialog, String unit) {
        dialog.setInputText(textView.getText().toString(), unit);
    }
}
