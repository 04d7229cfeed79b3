/*
 * Collects a dialog's title, message, content view and buttons in DialogBuilder, and create builds
 * a BurnDialog from them. The setters only store ids and listeners. Strings are read from the
 * builder's context only when create runs, and each call of create makes a new dialog from the
 * same stored values.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's message dialog: a title, a message or content view, and up to two buttons whose
 * listeners get the dialog.
 */
public class BurnDialog extends AlertDialog {
    public BurnDialog(Context context) {
        super(context);
    }

    public static class DialogBuilder {
        public final Context context;
        public View contentView;
        private int titleId;
        private int messageId;
        private int positiveId;
        private int negativeId;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public void setTitle(int titleId) {
            this.titleId = titleId;
        }

        public void setMessage(int messageId) {
            this.messageId = messageId;
        }

        public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveId = textId;
            this.positiveListener = listener;
        }

        public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeId = textId;
            this.negativeListener = listener;
        }

        public BurnDialog create() {
            BurnDialog dialog = new BurnDialog(context);
            // An id of 0 means the value was never set, since Android resource ids are never 0, so
            // that title or message is left out.
            if (titleId != 0) {
                dialog.setTitle(titleId);
            }
            if (messageId != 0) {
                dialog.setMessage(context.getString(messageId));
            }
            if (contentView != null) {
                dialog.setView(contentView);
            }
            // A button is added only when its listener is set, so a text id given with a null
            // listener shows no button. A set listener needs a real string id, because getString
            // resolves it here.
            if (positiveListener != null) {
                dialog.setButton(BUTTON_POSITIVE, context.getString(positiveId), positiveListener);
            }
            if (negativeListener != null) {
                dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeId), negativeListener);
            }
            return dialog;
        }
    }
}
