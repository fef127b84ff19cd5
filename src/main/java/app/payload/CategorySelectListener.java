/*
 * Turns a chosen row position into a category choice by passing it, with its CategoryView, to
 * CategoryView.selectCategoryOf.
 */
package app.payload;

import org.obveria.upeers.widget.CategoryView;

public class CategorySelectListener implements OnItemSelectedListener {
    final CategoryView categoryView;

    public CategorySelectListener(CategoryView categoryView) {
        this.categoryView = categoryView;
    }

    @Override
    public void onItemSelected(int position) {
        CategoryView.selectCategoryOf(categoryView, position);
    }
}
