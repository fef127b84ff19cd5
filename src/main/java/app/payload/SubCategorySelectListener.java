/*
 * Applies a subcategory pick: stores the chosen subcategory on the CategoryView, moves the
 * selected circle, shows its name in the subcategory text and closes the picker.
 */
package app.payload;

class SubCategorySelectListener implements OnItemSelectedListener {
    final CategoryChangeListener parent;

    SubCategorySelectListener(CategoryChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes the same subcategory list the adapter was filled from, so
        // selectedCategory must not have changed since the picker opened.
        parent.owner.categoryView.selectedSubCategory = parent.owner.categoryView.selectedCategory.getSubcategories().get(position);
        parent.owner.categoryView.subCategoryAdapter.setSelectedPosition(position);
        parent.owner.categoryView.subCategoryAdapter.notifyDataSetChanged();
        parent.owner.categoryView.subCategoryText.setText(parent.owner.categoryView.selectedSubCategory.getName());
        if (null != parent.owner.categoryView.subCategoryPicker) {
            parent.owner.categoryView.subCategoryPicker.dismiss();
        }
    }
}
