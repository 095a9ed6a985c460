/*
 * Tests movements against one category fixed at construction, using either the FragmentReports
 * check or the ChartView check.
 */
package app.meldatro.listeners;

import java.util.function.Predicate;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.graphics.ChartView;

public final class ReportCategoryFilter implements Predicate {

    public final int index;
    public final EntityCategory category;

    public ReportCategoryFilter(EntityCategory category, int index) {
        this.index = index;
        this.category = category;
    }

    @Override
    public final boolean test(Object t) {
        // The cast happens before the switch, so any element that is not an EntityMovement throws
        // ClassCastException whatever the index.
        EntityMovement movement = (EntityMovement) t;
        // Index 0 uses the FragmentReports check, and all other values use the ChartView check.
        switch (index) {
            case 0: return FragmentReports.filterMovementByCategory(category, movement);
            default: return ChartView.filterMovementByCategory(category, movement);
        }
    }
}
