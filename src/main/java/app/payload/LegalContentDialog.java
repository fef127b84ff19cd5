/*
 * Shows a block of text, set beforehand with setContent, in a simple dialog layout.
 */
package app.payload;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.obveria.upeers.R;

public class LegalContentDialog extends BaseCampaignFragment {

    public final static String TAG = LegalContentDialog.class.getSimpleName();
    String content;
    TextView contentView;

    public LegalContentDialog() {
    }

    public void setContent(String content) {
        // Null is ignored, so the previous text is kept. Call this before the view is created,
        // because the text is copied into the view only there.
        if (content != null)
            this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.dialog_frag_legal_content, null);
        // setPadding takes pixels, so this is 10 px regardless of screen density.
        vw.setPadding(10, 10, 10, 10);
        contentView = (TextView) vw.findViewById(R.id.content);
        contentView.setText(content);
        return vw;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
