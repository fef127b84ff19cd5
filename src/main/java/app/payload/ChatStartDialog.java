/*
 * Shows a dialog that reads a username and opens either a normal or an incognito chat with that
 * user. onCreateView inflates the layout, keeps its views and wires all three buttons to onClick,
 * which trims the typed name and routes by button id. An empty name leaves the dialog open with an
 * error on the input. Otherwise the chat is opened, the keyboard hidden, the host's reside menu
 * closed and the dialog dismissed.
 */
package app.payload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.chat.ChatObject;

public class ChatStartDialog extends BaseCampaignFragment implements View.OnClickListener {

    EditText usernameInput;
    View normalChatButton;
    View incognitoChatButton;
    View cancelButton;


    private void setListeners() {
        cancelButton.setOnClickListener(this);
        normalChatButton.setOnClickListener(this);
        incognitoChatButton.setOnClickListener(this);
    }

    private void startNormalChat(String username) {
        // Empty trimmed input stops here, so no chat object is built and the dialog stays open for
        // another try.
        if (StringUtils.isEmpty(username)) {
            usernameInput.setError(getString(R.string.chat_please_set_username));
            return;
        }

        ChatObject chatObj = new ChatObject(ChatObject.NORMAL);
        chatObj.setFriend(username);

        UiUtils.openChat(getActivity(), chatObj, 0);
        // The keyboard is hidden through usernameInput, so this runs before dismiss removes the
        // view.
        UiUtils.toggleKeyboard(getActivity(), usernameInput, false);
        ((MainActivity)getActivity()).getResideMenu().closeMenu();
        this.dismiss();
    }

    private void startIncognitoChat(String username) {
        // Same empty-name check as startNormalChat; only the chat mode differs.
        if (StringUtils.isEmpty(username)) {
            usernameInput.setError(getString(R.string.chat_please_set_username));
            return;
        }

        ChatObject chatObj = new ChatObject(ChatObject.INCOGNITO);
        chatObj.setFriend(username);

        UiUtils.openChat(getActivity(), chatObj, 0);
        UiUtils.toggleKeyboard(getActivity(), usernameInput, false);
        ((MainActivity)getActivity()).getResideMenu().closeMenu();
        this.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including cancel, where it is ignored.
        String username = usernameInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;

            case R.id.btn_start_chat_normal:
                startNormalChat(username);
                break;

            case R.id.btn_start_chat_incognito:
                startIncognitoChat(username);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_frag_chat_choose, null);
        cancelButton = view.findViewById(R.id.btn_cancel);
        usernameInput = (EditText) view.findViewById(R.id.ed_user_name);
        normalChatButton = view.findViewById(R.id.btn_start_chat_normal);
        incognitoChatButton = view.findViewById(R.id.btn_start_chat_incognito);
        // Must follow the lookups above, because setListeners uses those views.
        setListeners();
        return view;
    }
}
