package app.util;

import android.widget.TextView;

import app.dialog.InputDialog;

public final class StringUtil {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Puts the text the TextView shows, less its unit, into the dialog's input.
     */
    public static void syncDialogText(TextView textView, InputDialog dialog, String unit) {
        dialog.setInputText(textView.getText().toString(), unit);
    }
}
