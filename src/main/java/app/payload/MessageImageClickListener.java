/*
 * Opens the full image of a chat message on tap, after stripping any #image# markers from the
 * stored body.
 */
package app.payload;

import android.view.View;

class MessageImageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final String body;
    
    MessageImageClickListener(MessageAdapter adapter, String body) {
        this.adapter = adapter;
        this.body = body;
    }
    
    @Override
    public void onClick(View v) {
        UiUtils.showImage(adapter.getContext(), body.replaceAll("#image#", ""));
    }
}
