package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.midetor.audio.R;

/**
 * Asks for one number. Confirm hands the click to the caller's listener, which checks the input
 * and dismisses the dialog only when it is accepted; cancel closes it.
 */
public class InputDialog extends AlertDialog {
    public final EditText editText;
    private final View.OnClickListener confirmListener;

    /**
     * inputKind 1 takes a signed number, 2 an unsigned one.
     */
    public InputDialog(Context context, int titleId, String hint, int inputKind, View.OnClickListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
        editText = new EditText(context);
        editText.setInputType(inputKind == 1
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED : InputType.TYPE_CLASS_NUMBER);
        editText.setHint(hint);
        setTitle(titleId);
        setView(editText);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (OnClickListener) null);
    }

    @Override
    public void show() {
        super.show();
        getButton(BUTTON_POSITIVE).setOnClickListener(confirmListener);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Shows text without its unit, e.g. "50%" with unit "%" as 50.
     */
    public void setInputText(String text, String unit) {
        editText.setText(unit.isEmpty() ? text : text.replace(unit, "").trim());
        editText.setSelection(editText.getText().length());
    }

    public String getInputText() {
        return editText.getText().toString().trim();
    }
}
