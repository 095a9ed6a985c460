/*
 * A Predicate whose target, stored as Object, is the context each check compares against. Its type
 * depends on the index: FragmentProjects, FragmentReports, ModelCategory, String or CustomDialog.
 */
package app.meldatro.listeners;

import java.util.function.Predicate;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.fragments.FragmentProjects;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.graphics.ChartView;
import mic.app.gastosdecompras.models.ModelCategory;
import mic.app.gastosdecompras.utils.CustomDialog;

public final class ProjectCategoryFilter implements Predicate {

    public final int index;
    public final Object target;

    public ProjectCategoryFilter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final boolean test(Object t) {
        // Index 0 tests EntityProject elements and all other indexes test EntityCategory. Both the
        // target and the element are cast, so either one having the wrong type throws
        // ClassCastException. Index 4 and any other value reach CustomDialog.filterCategory.
        switch (index) {
            case 0: return FragmentProjects.matchesProject((FragmentProjects) target, (EntityProject) t);
            case 1: return FragmentReports.filterCategory((FragmentReports) target, (EntityCategory) t);
            case 2: return FragmentReports.filterCategoryByModel((ModelCategory) target, (EntityCategory) t);
            case 3: return ChartView.filterCategoryByText((String) target, (EntityCategory) t);
            default: return CustomDialog.filterCategory((CustomDialog) target, (EntityCategory) t);
        }
    }
}
