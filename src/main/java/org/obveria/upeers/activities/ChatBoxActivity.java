package org.obveria.upeers.activities;

import android.os.Bundle;

import app.payload.BaseActivity;

/**
 * The conversation with one user, opened with the extra "bundle" holding "bdl_chat_object" and
 * "bdl_msg_state".
 */
public class ChatBoxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
