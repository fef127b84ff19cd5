/*
 * Watches the advanced-search box. After each edit it copies the text into the fragment's
 * parameter. If the keyword is not empty, it fills in the rest of the filters and asks for a
 * result count, which SearchCountCallback writes to counterView.
 */
package app.payload;

import android.text.Editable;
import android.text.TextWatcher;

import org.obveria.upeers.models.pojo.parameter.SearchParameter;

/**
 * <p>Search text watcher implementation.</p>
 *
 */
class SearchTextWatcher implements TextWatcher {

    // Reference on parent object
    final AdvancedSearchFragment owner;

    /**
     * Appropriate constructor.
     *
     * @param owner Reference on parent.
     */
    SearchTextWatcher(AdvancedSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Reads the fragment's search box rather than the Editable argument; both refer to the
        // same text.
        owner.parameter.setKeyword(owner.searchBox.getText().toString());
        if (!StringUtils.isEmpty(owner.parameter.getKeyword())) {

            // Adds distance, sort and category so the count matches the filters the full search
            // would use.
            owner.fillParameter();

            // If cloning fails, the count request is skipped silently.
            try {
                // Request only the result count
                SearchParameter parameter = ((SearchParameter) owner.parameter.clone());
                parameter.setRows("0");
                parameter.setStart("0");

                // The count arrives in SearchCountCallback, which shows it in counterView only
                // when the result code is OK.
                owner.requestManager.search(parameter, owner.countCallback);

            } catch (CloneNotSupportedException e) {}
        }
    }
}
