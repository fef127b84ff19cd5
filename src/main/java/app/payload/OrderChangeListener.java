package app.payload;

import android.widget.RadioGroup;

import org.obveria.upeers.R;

/**
 * <p>Sort order listener.</p>
 */
class OrderChangeListener implements RadioGroup.OnCheckedChangeListener {

    // Reference on the parent object
    final AdvancedSearchFragment owner;

    /**
     * <p>Appropriate constructor.</p>
     *
     * @param owner Reference on parent.
     */
    OrderChangeListener(AdvancedSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Cleared first so an unknown id leaves no order and the orders value is skipped.
        owner.sortOrder = null;

        if (checkedId == R.id.option_asending) {
            owner.sortOrder = "asc";

        } else if (checkedId == R.id.option_descending) {
            owner.sortOrder = "desc";
        }
    }
}
