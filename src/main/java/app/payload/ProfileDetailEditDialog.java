/*
 * Modal edit dialog for one profile value, with an optional confirmation field and save and cancel
 * buttons. The constructor builds an untitled window with a transparent background and binds the
 * views. The setters then configure hints, input types, initial text and confirm visibility.
 * Button clicks go to the EditDialogListener, and the dialog never closes itself on these clicks.
 */
package app.payload;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import org.obveria.upeers.R;

class ProfileDetailEditDialog extends Dialog implements View.OnClickListener {
    final int layoutRes;
    EditText valueField, confirmField;
    TextView saveButton, cancelButton;
    EditDialogListener listener;


    public ProfileDetailEditDialog(Context context) {
        super(context);
        this.layoutRes = R.layout.dialog_profile_detail_edit;
        // requestFeature has to come before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        setContentView(R.layout.dialog_profile_detail_edit);
        // With both flags off, back presses and outside touches cannot close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.valueField = (EditText) findViewById(R.id.value);
        this.confirmField = (EditText) findViewById(R.id.confirm);
        this.saveButton = (TextView) findViewById(R.id.save);
        this.cancelButton = (TextView) findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void setConfirmVisibility(int visibility) {
        confirmField.setVisibility(visibility);
    }

    public void setValueHint(String hint) {
        valueField.setHint(hint);
    }

    public void setListener(EditDialogListener listener) {
        this.listener = listener;
    }

    public void setValueInputType(int inputType) {
        valueField.setInputType(inputType);
    }

    public void setConfirmHint(String hint) {
        confirmField.setHint(hint);
    }

    public void setConfirmInputType(int inputType) {
        confirmField.setInputType(inputType);
    }

    public void setValueText(String text) {
        valueField.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Without a listener, the buttons do nothing.
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.save:
                if (listener != null) {
                    // The confirmation text is passed first, then the value.
                    listener.onSave(this, confirmField.getText().toString(), valueField.getText().toString());
                }
                break;
        }
    }
}
