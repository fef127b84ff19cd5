package app.payload;

import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

/**
 * Source of a picker dialog's item-click, dismiss and cancel listeners.
 */
public interface PickerListenerProvider {
    OnItemClickListener getOnItemClickListener();

    OnDismissListener getOnDismissListener();

    OnCancelListener getOnCancelListener();

}
