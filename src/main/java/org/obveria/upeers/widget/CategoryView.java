package org.obveria.upeers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.obveria.upeers.R;
import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.category.CategorySchema;
import org.obveria.upeers.models.pojo.category.SubCategorySchema;

import app.payload.CategoryAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import app.payload.PickerListenerProvider;
import app.payload.CategorySelectListener;
import app.payload.CategoryViewProvider;
import app.payload.ModelWidget;
import app.payload.SessionData;
import app.payload.SubCategoryAdapter;
import app.payload.UiUtils;

/**
 * Category and subcategory picker whose list comes from the session store rather than from
 * setModel.
 */
public class CategoryView extends ModelWidget<List<CategorySchema>> implements View.OnClickListener {
    TextView categoryText;
    public TextView subCategoryText;
    public SubCategorySchema selectedSubCategory;
    CategoryAdapter categoryAdapter;
    public SubCategoryAdapter subCategoryAdapter;
    SessionData categoryStore = UPeersApp.getPrefs();
    List<CategorySchema> categories;
    private RelativeLayout categoryButton;
    boolean editable = false;
    DialogPlus categoryPicker;
    public DialogPlus subCategoryPicker;
    public CategorySchema selectedCategory;

    //region "CategoryView.init"

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_category, this, true);

        categories = categoryStore.getCategories();


        // With no stored categories an empty list is created and saved back, so later code can
        // rely on a non-null list.
        if (categories == null) {
            categories = new ArrayList<>();
            categoryStore.setCategories(categories);
        }
    }

    //endregion

    //region "Public API"

    /**
     * Selects a category by using its index from the category list
     *
     * @param position the category position to select
     */
    private void selectCategory(int position) {
        // Throws if position is outside the list; no bounds check is done here.
        // Another category drops the subcategory picked under the previous one.
        if (categories.get(position) != selectedCategory) {
            selectedSubCategory = null;
            subCategoryText.setText(R.string.NA);
        }
        selectedCategory = categories.get(position);
        categoryAdapter.setSelectedPosition(position);
        categoryAdapter.notifyDataSetChanged();
        categoryText.setText(selectedCategory.getName());

        // Handle categories with no subcategory
        if (selectedCategory != null && selectedCategory.getSubcategories() != null && selectedCategory.getSubcategories().size() > 1) {
            if (categoryPicker != null)
                categoryPicker.dismiss();
        } else {
            // With exactly one subcategory it is chosen automatically; with none, none is selected.
            if (selectedCategory != null && selectedCategory.getSubcategories() != null && selectedCategory.getSubcategories().size() > 0) { // Extract the first and unique subcategory
                selectedSubCategory = selectedCategory.getSubcategories().get(0);
                subCategoryText.setText(selectedSubCategory.getName());
            }

            if (categoryPicker != null)
                categoryPicker.dismiss();
        }
    }


    public static void selectCategoryOf(CategoryView view, int position) {
        view.selectCategory(position);
    }


    /**
     * Gets the user selected category
     *
     * @param extractFromView true to fall back to a default category when none is selected,
     *                        false to only retrieve the currently selected category
     * @return the category schema selected by user.
     */
    public CategorySchema resolveCategory(boolean extractFromView) {
        // An empty list yields a new empty schema that is not stored, so later calls build a new
        // one each time.
        if (extractFromView && selectedCategory == null) {
            if (categories.isEmpty())
                return new CategorySchema(); // Return an empty schema

            // The fallback is stored as the selection, so the next call returns it even without
            // extractFromView.
            selectedCategory = categories.get(categories.size() - 1);    // The last category serves as the default
        }
        return selectedCategory;
    }


    /**
     * Set the category and subcategory schemas to display
     *
     * @param category    category schema
     * @param subCategory subcategory schema
     */
    public void setSelection(CategorySchema category, SubCategorySchema subCategory) {
        // The lookup relies on CategorySchema equality; a category not in the list shows NA for
        // both fields and keeps the old selection.
        int position = categories.indexOf(category);

        if (position == -1) {
            categoryText.setText(getResources().getString(R.string.NA));
            subCategoryText.setText(getResources().getString(R.string.NA));
        } else {
            selectedCategory = categories.get(position);

            categoryAdapter.setSelectedPosition(position);
            categoryAdapter.notifyDataSetChanged();
            categoryText.setText(selectedCategory.getName());

            int subPosition = selectedCategory.getSubcategories() != null ? selectedCategory.getSubcategories().indexOf(subCategory) : -1;

            if (subPosition != -1) {
                selectedSubCategory = selectedCategory.getSubcategories().get(subPosition);
                subCategoryText.setText(selectedSubCategory.getName());
            } else {
                selectedSubCategory = null;
                subCategoryText.setText(getResources().getString(R.string.NA));
            }
        }
    }


    /**
     * Gets the user selected subcategory
     *
     * @param extractFromView true to fall back to a default subcategory when none is selected,
     *                        false to only retrieve the currently selected subcategory.
     *                        Use false only if you know what you are doing.
     * @return the subcategory schema selected by user.
     */
    public SubCategorySchema resolveSubCategory(boolean extractFromView) {
        if (selectedSubCategory == null && extractFromView) {
            // getSelectedCategory is called only for its side effect of storing the default
            // category.
            if (selectedCategory == null)
                getSelectedCategory();

            // The fallback subcategory is the last one in the list, for example the third of
            // three.
            if (selectedCategory != null && selectedCategory.getSubcategories() != null && !selectedCategory.getSubcategories().isEmpty())
                selectedSubCategory = selectedCategory.getSubcategories().get(selectedCategory.getSubcategories().size() - 1);    // Return the last subcategory
            else
                return new SubCategorySchema();
        }

        return selectedSubCategory;
    }

    //endregion

    //region "Selectors"

    /**
     * Returns the user selected category in this view
     *
     * @return the category schema selected by user.
     */
    public CategorySchema getSelectedCategory() {
        return resolveCategory(true);
    }


    /**
     * Returns the user selected subcategory in this view
     *
     * @return the subcategory schema selected by user.
     */
    public SubCategorySchema getSelectedSubCategory() {
        return resolveSubCategory(true);
    }

    //endregion

    //region "View.Props"

    @Override
    public void setModel(List<CategorySchema> model) {
        // No need for implementation: the categories are retrieved from the session store
    }


    /**
     * Sets the widget state as editable
     *
     * @param editable true for enabling the widget's clicks
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    //endregion

    //region "Selection.Handler"

    PickerListenerProvider selectionHandler = new CategoryViewProvider(this);


    /**
     * Clicks are ignored entirely, including the external click listener, while the view is not
     * editable.
     */
    @Override
    public void onClick(View view) {
        if (editable) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }

            switch (view.getId()) {
                case R.id.category_id:

                    // A new picker is built on every click, so selectCategory refreshes only the
                    // most recently shown one.
                    categoryPicker = UiUtils.createPickerDialog(this.getContext(), selectionHandler, categoryAdapter);
                    categoryPicker.show();
                    break;

            }
        }
    }

    //endregion

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        categoryText = (TextView) this.findViewById(R.id.category_value);
        subCategoryText = (TextView) this.findViewById(R.id.sub_category);
        categoryButton = (RelativeLayout) this.findViewById(R.id.category_id);
        categoryButton.setOnClickListener(this);

        // Instantiate adapters
        categoryAdapter = new CategoryAdapter(this, getContext());

        // The adapter starts from the list loaded in the constructor; later changes to the store
        // are not picked up.
        if (categories != null)
            categoryAdapter.addAll(categories);

        categoryAdapter.setOnCategoryClickListener(new CategorySelectListener(this));
    }
}
