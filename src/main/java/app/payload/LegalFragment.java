package app.payload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;

/**
 * The legal screen: each button shows its text in a LegalContentDialog.
 */
public class LegalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * getInstance always returns this one object, so the same fragment and its fields are reused
     * each time.
     */
    static final LegalFragment instance = new LegalFragment();

    public static LegalFragment getInstance() {
        return instance;
    }

    @Override
    void setUpActionBar() {
        // The fragment must be attached to a MainActivity, or this cast throws.
        MainActivity act = (MainActivity) getActivity();
        act.setActionBarVisibility(View.VISIBLE);
        act.setSearchButtonVisibility(View.GONE);
        act.setRightButtonVisibility(View.GONE);
        act.setActionBarTitleRes(R.string.menu_legal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle params) {
        // rootView is replaced each time the view is created.
        rootView = inflater.inflate(R.layout.frag_legal, container, false);
        rootView.findViewById(R.id.btn_legal_terms).setOnClickListener(this);
        rootView.findViewById(R.id.btn_legal_privacy).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        LegalContentDialog dialog = new LegalContentDialog();
        // Any id other than the terms button shows the privacy text.
        dialog.setContent(getString(v.getId() == R.id.btn_legal_terms ? R.string.legal_terms_text : R.string.legal_privacy_text));
        dialog.show(getFragmentManager(), LegalContentDialog.TAG);
    }

    /**
     * Back always opens home instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        ((MainActivity) getActivity()).openHome();
    }
}
