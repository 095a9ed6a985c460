/*
 * A Predicate that carries an int value into a static check, so streams can filter movements or
 * report categories against a value chosen when the filter is built.
 */
package app.meldatro.listeners;

import java.util.function.Predicate;

import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.models.ModelCategory;

public final class MovementCategoryFilter implements Predicate {

    public final int index;
    public final int value;

    public MovementCategoryFilter(int value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean test(Object t) {
        // Index 0 expects EntityMovement elements and the other branches expect ModelCategory. The
        // stored value is passed as the first argument to every check.
        switch (index) {
            case 0: return FragmentListRecords.filterMovementByValue(value, (EntityMovement) t);
            case 1: return FragmentReports.hasAmountOver(value, (ModelCategory) t);
            // Index 2 and any unlisted value use the category filter.
            default: return FragmentReports.isCategory(value, (ModelCategory) t);
        }
    }
}
