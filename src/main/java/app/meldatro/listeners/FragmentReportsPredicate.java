/*
 * Filters EntityMovement items for FragmentReports in one of two ways, chosen by the constructor.
 * The (int, String) form tests with matchesTextFilter, and the (FragmentReports, int) form tests
 * with matchesFilter. It implements the raw Predicate, so test casts each element, and a non-null
 * element that is not an EntityMovement throws ClassCastException.
 */
package app.meldatro.listeners;

import java.util.function.Predicate;

import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.fragments.FragmentReports;

public final class FragmentReportsPredicate implements Predicate {
    public final int index;
    public final int selector;
    public final Object target;

    public FragmentReportsPredicate(int index, String str) {
        this.selector = 0;
        this.index = index;
        this.target = str;
    }

    public FragmentReportsPredicate(FragmentReports reports, int index) {
        this.selector = 1;
        this.target = reports;
        this.index = index;
    }

    @Override
    public final boolean test(Object o) {
        switch (selector) {
            case 0:
                return FragmentReports.matchesTextFilter(index, (String) target, (EntityMovement) o);
            default:
                return FragmentReports.matchesFilter((FragmentReports) target, index, (EntityMovement) o);
        }
    }
}
