/*
 * Shows the signed-in user's chat conversations and keeps them current from bus events. Each time
 * the view is created the fragment registers with the default EventBus and loads every
 * conversation for the account's user name from the file store into the ChatInboxView root. A
 * FrontMessageEvent is handed to an InboxUpdateTask run on the UI thread, which either appends the
 * message or reloads everything. Registration is checked first so a rebuilt view does not register
 * twice, and the fragment unregisters only in onDestroy.
 */
package app.payload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.Map;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.buses.FrontMessageEvent;
import org.obveria.upeers.models.pojo.chat.Message;
import org.obveria.upeers.models.pojo.chat.UMessage;
import org.obveria.upeers.view.ChatInboxView;

import de.greenrobot.event.EventBus;

/**
 * A view to hold the chat inbox.
 */
public class ChatInboxFragment extends BaseContentFragment {

    public static final String TAG = ChatInboxFragment.class.getSimpleName();

    public ChatInboxFragment() {
    }

    public static ChatInboxFragment getInstance() {
        // Returns the same instance on every call, created once by ChatInboxFragmentHolder.
        return ChatInboxFragmentHolder.instance;
    }

    final void reloadInbox() {
        ChatStorage fileStore = UPeersApp.getFileStore();
        // account is set in BaseFragment.onCreate, so this must run after onCreate.
        Map<String, Collection<Message>> conversations = fileStore.loadChats(account.getUserName());
        // The layout's root view must be a ChatInboxView, or this cast fails.
        ChatInboxView inboxView = (ChatInboxView) rootView;
        inboxView.setModel(conversations);
    }

    @Override
    public void onBackPressed() {
        MainActivity activity = (MainActivity) getActivity();
        activity.openHome();
        activity.refreshMenu();
    }

    @Override
    void setUpActionBar() {
        MainActivity act = (MainActivity) getActivity();
        act.setRightButtonImage(R.drawable.btn_chat_new_msg);
        act.setActionBarVisibility(View.VISIBLE);
        act.setRightButtonVisibility(View.VISIBLE);
        act.setSearchButtonVisibility(View.GONE);
        act.setActionBarTitleRes(R.string.nav_h2_inbox);
    }

    @Override
    public void onCreate(Bundle params) {
        super.onCreate(params);
    }

    @Override
    public View onCreateView(LayoutInflater f, ViewGroup container, Bundle params) {
        //Inflate from xml (then hand over the inflated view)
        rootView = f.inflate(R.layout.widget_chat_inbox, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEvent(final FrontMessageEvent event) {
        UMessage ms = event.getMs();
        // EventBus delivers onEvent on the posting thread, so the view update is moved to the UI
        // thread.
        getActivity().runOnUiThread(new InboxUpdateTask(this, ms));
    }

    @Override
    public void onViewCreated(View view, Bundle params) {
        super.onViewCreated(view, params);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reloadInbox();
    }
}
