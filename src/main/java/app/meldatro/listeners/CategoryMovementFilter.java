/*
 * A raw Predicate that passes each test to one static check on a fragment or chart class, picked
 * by the index given at construction. It holds no state besides that index, so one instance can be
 * reused across filter calls. Every element must be of the type its branch casts to.
 */
package app.meldatro.listeners;

import java.util.function.Predicate;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentProjects;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.graphics.ChartView;
import mic.app.gastosdecompras.models.ModelCategory;

public final class CategoryMovementFilter implements Predicate {

    public final int index;

    public CategoryMovementFilter(int index) {
        this.index = index;
    }

    @Override
    public final boolean test(Object t) {
        // Indexes 0 to 3 test EntityMovement and 4 tests EntityProject. Index 5 and the default
        // branch test EntityCategory, and 6 and 7 test ModelCategory. An element of another type
        // throws ClassCastException before the check runs.
        switch (index) {
            case 0: return FragmentListRecords.isIncome((EntityMovement) t);
            case 1: return FragmentListRecords.isExpense((EntityMovement) t);
            case 2: return FragmentListRecords.hasDetail((EntityMovement) t);
            case 3: return FragmentListRecords.hasNoDetail((EntityMovement) t);
            case 4: return FragmentProjects.filterProject((EntityProject) t);
            case 5: return FragmentReports.filterEntityCategory((EntityCategory) t);
            case 6: return FragmentReports.isIncome((ModelCategory) t);
            case 7: return FragmentReports.isExpense((ModelCategory) t);
            default: return ChartView.filterCategory((EntityCategory) t);
        }
    }
}
