package app.payload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;

/**
 * Test helper for the list screens: finds views by text, logs in and adds campaigns to the
 * backend stand-in.
 */
final class Screen {

    /** The first view with the id under root whose text is the given one. */
    static View find(View root, int id, String text) {
        // Only a TextView can match, and text must not be null. The root is checked before its
        // children, so an outer view wins over a nested one with the same id and text.
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first, children in index order, so the first match in layout order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the tree has both the id and the text.
        return null;
    }

    /**
     * Stores the account with aid 101 and the same token that addCampaigns sends, so screens and
     * added campaigns belong to one user.
     */
    static Account loginAlice() {
        Account alice = new Account();
        alice.setAid("101");
        alice.setToken("tok-alice-0001");
        alice.setUserName("alice");
        UPeersApp.getPrefs().setAccount(alice);
        return alice;
    }

    /**
     * Adds campaigns titled "prefix 1" to "prefix count" for alice, in category 4 / 42 with price
     * 1000 * i and one image, straight to the stand-in (so a test class's @BeforeClass can).
     */
    static void addCampaigns(String prefix, int count, int state) throws IOException {
        // One PUT per campaign, counting from 1. With count 3: titles "prefix 1" to "prefix 3",
        // prices 1000, 2000 and 3000, images img_1.jpg to img_3.jpg. A count of 0 or less adds
        // nothing.
        for (int i = 1; i <= count; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL("https://marketplace.example:8443/api/campaign/addCampaign/en").openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // prefix is placed into the JSON as it is, so it must hold no quote or backslash.
            c.getOutputStream().write(String.format("{\"aid\":\"101\",\"token\":\"tok-alice-0001\",\"campaign\":{\"title\":\"%s %d\","
                    + "\"description\":\"Added by the test\",\"price\":%d,\"showPrice\":1,\"state\":%d,\"categoryId\":\"4\","
                    + "\"subCategoryId\":\"42\",\"images\":[\"img_%d.jpg\"]}}", prefix, i, 1000 * i, state, i).getBytes(StandardCharsets.UTF_8));
            // Any status other than 200 stops the loop. Campaigns added before it stay on the
            // server.
            if (c.getResponseCode() != 200) {
                throw new IOException("addCampaign answered " + c.getResponseCode());
            }
            c.getInputStream().close();
        }
    }
}
