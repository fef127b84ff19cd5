/*
 * When the category picker dialog closes, opens a second picker for the chosen category's
 * subcategories, but only if there is more than one; with zero or one, nothing opens. The
 * subcategory adapter is created once on the CategoryView and refilled each time, while a new
 * picker dialog is built on every dismiss.
 */
package app.payload;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

class CategoryChangeListener implements OnDismissListener {
    final CategoryViewProvider owner;

    CategoryChangeListener(CategoryViewProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogPlus dialogPlus) {
        if ((owner.categoryView.selectedCategory != null && owner.categoryView.selectedCategory.getSubcategories() != null)
                && owner.categoryView.selectedCategory.getSubcategories().size() > 1) {
            if (owner.categoryView.subCategoryAdapter == null) {
                owner.categoryView.subCategoryAdapter = new SubCategoryAdapter(owner.categoryView, owner.categoryView.getContext());
                owner.categoryView.subCategoryAdapter.notifyDataSetChanged();
                owner.categoryView.subCategoryAdapter.setOnSubCategoryClickListener(new SubCategorySelectListener(this));
            }
            owner.categoryView.subCategoryAdapter.clear();
            owner.categoryView.subCategoryAdapter.addAll(owner.categoryView.selectedCategory.getSubcategories());
            // indexOf gives -1 when the current subcategory is not in the new list, for example
            // after changing category, so no row is marked.
            owner.categoryView.subCategoryAdapter.setSelectedPosition(owner.categoryView.selectedCategory.getSubcategories().indexOf(owner.categoryView.selectedSubCategory));
            owner.categoryView.subCategoryPicker = UiUtils.createPickerDialog(owner.categoryView.getContext(),
                    null, owner.categoryView.subCategoryAdapter);
            owner.categoryView.subCategoryPicker.show();
        }
    }
}
