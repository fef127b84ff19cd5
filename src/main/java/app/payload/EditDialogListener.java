/*
 * Save and cancel callbacks from ProfileDetailEditDialog; the dialog is passed in so implementers
 * can close it.
 */
package app.payload;

import android.app.Dialog;

public interface EditDialogListener {
    void onSave(Dialog dialog, String confirmValue, String value);

    void onCancel(Dialog dialog);
}
