/*
 * Turns incoming push messages into local notifications. onMessageReceived reads sender, body,
 * type and action from the data bundle and dispatches on type and action. An offline chat push
 * becomes an unread received Message shown as a chat notification. A comment or like push is
 * parsed from its JSON body into a CommentLikePush and becomes a notification tied to a campaign
 * id. Pushes of any other type produce nothing.
 */
package org.obveria.upeers.services.gcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

import org.obveria.upeers.R;
import org.obveria.upeers.models.pojo.CommentLikePush;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.services.MessagingService;

import app.payload.Logger;
import app.payload.StringUtils;

public class MyGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }

        // A missing sender or body falls back to "n/a"; type and action may be null, which is
        // tolerated because every comparison below calls equals on the constant.
        String sender = data.getString("sender", "n/a");
        String body = data.getString("body", "n/a");
        String type = data.getString("type");
        String action = data.getString("action");

        Gson gson = new Gson();

        if ("hl_chat".equals(type) && "offline_msg".equals(action)) {
            Message message = new Message(sender, body);
            message.setMessageType(Message.TYPE_RECEIVED);
            message.setStatus(Message.ST_UNREAD);
            // NEW_TASK together with CLEAR_TASK makes the tapped notification open its screen in a
            // fresh task, replacing any existing one.
            MessagingService.showChatNotification(this, message, true, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if ("hl_comment_like".equals(type)) {
            // For this type the body carries JSON rather than display text; the sender is still
            // used for the notification wording.
            CommentLikePush commentLikePush = gson.fromJson(body, CommentLikePush.class);
            Logger.logDebug("MyGcmListenerService", commentLikePush.toString() + " +type: " + type + " +action: " + action);
            if ("comment".equals(action)) {
                MessagingService.sendCommentLikeNotification(this, String.format(getString(R.string.notification_comment_campaign), sender), commentLikePush.getCampaignId(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if ("like".equals(action)) {
                // Both values must end up non-null to notify; only a like that carries a campaign
                // id sets both, so a like with just a comment id sends nothing.
                String msg = null;
                String campaignId = null;
                if (!StringUtils.isEmpty(commentLikePush.getCampaignId())) {
                    msg = String.format(getString(R.string.notification_like_campaign), sender);
                    campaignId = commentLikePush.getCampaignId();
                } else if (!StringUtils.isEmpty(commentLikePush.getCommentId())) {
//                    TODO: fetch campaignId
                    msg = String.format(getString(R.string.notification_like_comment), sender);
                }

                if (msg != null && campaignId != null)
                    MessagingService.sendCommentLikeNotification(this, msg, campaignId, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
    }
}
