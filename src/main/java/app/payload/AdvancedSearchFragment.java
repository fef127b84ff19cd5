/*
 * Builds a search query on an advanced-search screen. onCreateView inflates the layout, finds the
 * widgets, creates a fresh SearchParameter and binds the listeners. The sort and order listeners
 * write sortField and sortOrder. Each edit of the search box stores the keyword and asks for a
 * live result count, which is shown in counterView. Pressing search copies distance, sort and
 * category into the parameter, puts it in the host activity's intent and returns home. The one
 * instance comes from AdvancedSearchHolder, so field values outlive a single visit unless
 * onCreateView replaces them.
 */
package app.payload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.obveria.upeers.R;
import org.obveria.upeers.activities.MainActivity;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;
import org.obveria.upeers.network.rest.WSResult;
import org.obveria.upeers.widget.CategoryView;
import org.obveria.upeers.widget.HLSeekBar;
import info.hoang8f.android.segmented.SegmentedGroup;

import retrofit.Callback;

public class AdvancedSearchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Always returns the same fragment held by AdvancedSearchHolder; no new instance is made here.
     */
    public static AdvancedSearchFragment getInstance() {
        return AdvancedSearchHolder.instance;
    }

    /**
     * Back Button
     */
    ImageButton backButton;

    /**
     * Search Button
     */
    ImageButton searchButton;

    /**
     * Clear Button
     */
    Button clearButton;

    /**
     * Sort option group
     */
    SegmentedGroup sortGroup;

    /**
     * Ordering option
     */
    SegmentedGroup orderGroup;

    /**
     * Distance seek
     */
    HLSeekBar distanceBar;

    /**
     * Category group
     */
    CategoryView categoryView;

    /**
     * Search box
     */
    EditText searchBox;

    /**
     * Counter textview
     */
    TextView counterView;

    /*** Input ***/

    /**
     * Search parameter holder.
     */
    SearchParameter parameter;

    /**
     * Sort option
     */
    String sortField;

    /**
     * Order by A-Z or Z-A
     */
    String sortOrder;

    /*** Callback ***/

    /**
     * <p>WS result callback.</p>
     */
    Callback<WSResult<CampaignShort>> countCallback = new SearchCountCallback(this);

    /*** Handlers ***/

    /**
     * <p>Bind all listeners.</p>
     */
    private void bindListeners() {

        // Header listeners
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        searchBox.requestFocus();
        // Each edit runs SearchTextWatcher, which reads parameter and searchBox from this
        // fragment, so both must already be set.
        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        // The listener only records the chosen field in sortField; fillParameter reads it later.
        sortGroup.setOnCheckedChangeListener(new SortChangeListener(this));
        // Writes "asc", "desc" or null into sortOrder for fillParameter.
        orderGroup.setOnCheckedChangeListener(new OrderChangeListener(this));
    }

    /**
     * <p>Fill the parameter instance with the values selected in the UI.</p>
     */
    final void fillParameter() {

        // Distance is set on every call, as the bar's progress in text form; progress 25 gives
        // "25".
        parameter.setDistance(String.valueOf(distanceBar.getProgress()));

        // Orders is set only when both a field and a direction are chosen; price with descending
        // gives "price|desc". If either is missing, any orders value already on the parameter is
        // kept.
        if (!StringUtils.isEmpty(sortField) && !StringUtils.isEmpty(sortOrder)) {
            parameter.setOrders(sortField + "|" + sortOrder);
        }

        // resolveCategory(false) serves only as the check; the id itself is read from
        // getSelectedCategory.
        if (categoryView.resolveCategory(false) != null) {
            parameter.setCategory_id(categoryView.getSelectedCategory().getId());
        }

        if (categoryView.resolveSubCategory(false) != null) {
            parameter.setSubcategory_id(categoryView.getSelectedSubCategory().getId());
        }
    }

    private void submitSearch() {

        // The keyword is already on the parameter from the text watcher; this step adds distance,
        // sort and category before the parameter is handed on.
        fillParameter();

        // Show the keyword in the host's search view; first, as a keyword of 3 letters or more
        // puts its own keyword search in the intent, which the full parameter then replaces.
        ((MainActivity) getActivity()).getSearchView().setTextQuery(parameter.getKeyword());

        // Send search parameter back to the host activity.
        getActivity().getIntent().putExtra("bundle_search_param", parameter);

        // Go back
        onBackPressed();
    }

    /**
     * <p>Clear input fields.</p>
     */
    private void clearFields() {
        // Clearing the box also fires SearchTextWatcher, which copies the now-empty text into the
        // keyword.
        searchBox.setText(null);
        // Only the displayed count is cleared; no new count is requested here.
        counterView.setText(null);
    }

    @Override
    public void onBackPressed() {

        // The keyboard is hidden before the screen changes so it does not stay open over the home
        // screen.
        UiUtils.toggleKeyboard(getActivity(), searchBox, false);

        MainActivity activity = (MainActivity) getActivity();
        // Leaves by opening home rather than popping the back stack; submitSearch uses this same
        // path to exit.
        activity.openHome();
    }

    @Override
    void setUpActionBar() {

        MainActivity activity = (MainActivity) getActivity();
        // The host action bar is hidden because this layout supplies its own back and search
        // header buttons.
        activity.setActionBarVisibility(View.GONE);
        activity.setActionBarTitleRes(R.string.advance_search_title);
    }

    @Override
    public void onClick(View v) {

        // Dispatch is by view id; clicks from any other view are ignored.
        switch (v.getId()) {

            case R.id.btn_header_back:
                onBackPressed();
                break;

            case R.id.btn_header_search:
                submitSearch();
                break;

            case R.id.btn_clear:
                clearFields();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        rootView = inflater.inflate(R.layout.frag_advance_search, container, false);

        // UI initialization
        backButton = (ImageButton) rootView.findViewById(R.id.btn_header_back);
        searchButton = (ImageButton) rootView.findViewById(R.id.btn_header_search);
        clearButton = (Button) rootView.findViewById(R.id.btn_clear);
        sortGroup = (SegmentedGroup) rootView.findViewById(R.id.sort_group);
        orderGroup = (SegmentedGroup) rootView.findViewById(R.id.ordering_group);
        categoryView = (CategoryView) rootView.findViewById(R.id.category);
        // Editable mode lets the user pick a category here, which fillParameter then reads.
        categoryView.setEditable(true);
        distanceBar = (HLSeekBar) rootView.findViewById(R.id.seek_bar);
        searchBox = (EditText) rootView.findViewById(R.id.search_box);
        counterView = (TextView) rootView.findViewById(R.id.tv_counter);

        // A fresh parameter on each view creation drops the keyword and filters of an earlier
        // visit; sortField and sortOrder are not reset here.
        parameter = new SearchParameter();

        // Bound last because bindListeners dereferences every widget found above.
        bindListeners();
        return rootView;
    }
}
