/*
 * Handles the save and cancel buttons of ProfileFragment's edit dialog. onSave clones the
 * fragment's account and sets the new value on the field named by fragment.editField. Email,
 * password and phone values are validated first: invalid input sets an error on the dialog's value
 * field and leaves the dialog open. Valid input starts the server update, or a password change,
 * and then dismisses the dialog.
 */
package app.payload;

import android.app.Dialog;
import android.widget.EditText;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.Account;

class EditFieldListener implements EditDialogListener {
    final ProfileFragment fragment;

    EditFieldListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSave(Dialog dialog, String oldValue, String newValue) {

        Account accountToUpdate = null;
        try {
            // Edits go to a clone, so the fragment's account changes only when
            // AccountUpdateCallback copies the confirmed values back.
            accountToUpdate = (Account) fragment.account.clone();
        } catch (CloneNotSupportedException e) {}

        // If cloning fails, nothing is sent and the dialog stays open.
        if (accountToUpdate == null) {
            return;
        }

        switch (fragment.editField) {
            case DISPLAYNAME:
                accountToUpdate.setDisplayName(newValue);
                fragment.updateAccount(accountToUpdate);

                dialog.dismiss();
                break;
            case EMAIL:
                if (!StringUtils.isValidEmail(newValue)) {
                    ((EditText) dialog.findViewById(R.id.value)).setError(fragment.getString(R.string.acc_h3_valid_res_email));
                } else {
                    accountToUpdate.setEmail(newValue);
                    fragment.updateAccount(accountToUpdate);

                    dialog.dismiss();
                }
                break;
            case PWD:
                    if (!StringUtils.isValidPassword(newValue)) {
                        ((EditText) dialog.findViewById(R.id.value)).setError(fragment.getString(R.string.acc_h3_valid_res_password));
                } else {
                        // A password change does not use the cloned account. The old and new
                        // values go straight to changePassword.
                        fragment.changePassword(oldValue, newValue);
                        dialog.dismiss();
                    }
                break;
            case PHONE_NUM:
                if (!StringUtils.isValidPhone(newValue)) {
                    ((EditText) dialog.findViewById(R.id.value)).setError(fragment.getString(R.string.acc_h3_valid_res_phone));
                } else {
                    accountToUpdate.setMobile(newValue);
                    fragment.updateAccount(accountToUpdate);

                    dialog.dismiss();
                }
                break;
            case ADDRESS:
                accountToUpdate.setAddress(newValue);
                fragment.updateAccount(accountToUpdate);

                dialog.dismiss();
                break;
        }
    }

}
