package app.payload;

import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

/**
 * Source of image header, error listener and footer objects.
 */
public interface CategoryProvider {
    OnItemClickListener getHeader();

    OnDismissListener getListener();

    OnCancelListener getFooter();

}
