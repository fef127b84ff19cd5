package org.obveria.upeers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {

    @Test
    public void pagesThroughToMainKeepingNotificationExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("campaign", "c1");
        // Extras as the splash screen passes them for a notification. All three must reach
        // MainActivity unchanged.
        Intent fromSplash = new Intent().putExtra("IntentClass", "CampaignViewActivity")
                .putExtra("PendingIntent", true).putExtra("bundle", bundle);
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, fromSplash).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.view_pager_gallery);
        TextView title = (TextView) intro.findViewById(R.id.txt_intro);
        // Page 0 has no page before it.
        assertFalse(intro.findViewById(R.id.btn_intro_prev).isEnabled());
        String[] titles = {intro.getString(R.string.intro_1st), intro.getString(R.string.intro_2nd),
                intro.getString(R.string.intro_3rd), intro.getString(R.string.intro_4th)};
        // Four clicks over four pages. The last click, on page 3, must not move past it.
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(titles[page], title.getText().toString());
            intro.findViewById(R.id.btn_intro_next).performClick();
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(2, pager.getChildCount()); // the pages passed are taken down, whatever their order
        assertFalse(intro.findViewById(R.id.btn_intro_next).isEnabled());
        assertEquals(intro.getString(R.string.DONE), ((TextView) intro.findViewById(R.id.txt_navigation_text)).getText().toString());

        // On the last page the navigation text reads DONE. Clicking it opens MainActivity and
        // finishes the intro.
        intro.findViewById(R.id.txt_navigation_text).performClick();
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("PendingIntent", false));
        assertEquals("CampaignViewActivity", main.getStringExtra("IntentClass"));
        assertEquals("c1", main.getBundleExtra("bundle").getString("campaign"));
        assertTrue(intro.isFinishing());
    }
}
