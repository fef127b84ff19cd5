/*
 * Turns the checked sort option into the field name stored in AdvancedSearchFragment.sortField.
 * fillParameter joins that name with the order, as in "price|asc".
 */
package app.payload;

import android.widget.RadioGroup;

import org.obveria.upeers.R;

/**
 * <p>Selected field listener.</p>
 *
 * @see RadioGroup.OnCheckedChangeListener
 */
class SortChangeListener implements RadioGroup.OnCheckedChangeListener {

    // Reference on parent
    final AdvancedSearchFragment owner;

    /**
     * <p>Appropriate constructor.</p>
     *
     * @param owner Reference on parent.
     */
    SortChangeListener(AdvancedSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Reset first so that an unmatched id leaves null, in which case fillParameter sets no
        // orders.
        owner.sortField = null;

        if (checkedId == R.id.option_price) {
            owner.sortField = "price";

        } else if (checkedId == R.id.option_location) {
            owner.sortField = "location";

        } else if (checkedId == R.id.option_title) {
            owner.sortField = "title";

        } else if (checkedId == R.id.option_date) {
            // The date option sends "dateOrder", not "date", as the field name.
            owner.sortField = "dateOrder";
        }
    }
}
