package app.payload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LegalFragmentTest {

    @Test
    public void menuLegalShowsTheLegalTexts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onMenuItemSelected(MenuItemType.LEGAL);
        shadowOf(Looper.getMainLooper()).idle();
        // Each pair is a button id and the string its dialog must show.
        int[][] texts = {{R.id.btn_legal_terms, R.string.legal_terms_text}, {R.id.btn_legal_privacy, R.string.legal_privacy_text}};
        for (int[] text : texts) {
            main.findViewById(text[0]).performClick();
            // Lets the dialog's transaction commit before it is looked up by tag.
            shadowOf(Looper.getMainLooper()).idle();
            LegalContentDialog dialog = (LegalContentDialog) main.getSupportFragmentManager().findFragmentByTag(LegalContentDialog.TAG);
            assertEquals(main.getString(text[1]), ((TextView) dialog.getView().findViewById(R.id.content)).getText().toString());
            // Dismissed and idled so that the next lookup by the same tag finds the next dialog,
            // not this one.
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
