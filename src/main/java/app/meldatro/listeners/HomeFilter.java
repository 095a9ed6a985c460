/*
 * A Predicate bound to a FragmentHome, so each static check receives that fragment alongside the
 * element being filtered.
 */
package app.meldatro.listeners;

import java.util.function.Predicate;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.fragments.FragmentHome;

public final class HomeFilter implements Predicate {

    public final int index;
    public final FragmentHome fragment;

    public HomeFilter(FragmentHome fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final boolean test(Object t) {
        // Indexes 0 to 2 expect EntityProject elements. Index 3 and any other value expect
        // EntityCategory, and an element of the wrong type throws ClassCastException.
        switch (index) {
            case 0: return FragmentHome.isChosenProject(fragment, (EntityProject) t);
            case 1: return FragmentHome.isActiveProject(fragment, (EntityProject) t);
            case 2: return FragmentHome.isUserProject(fragment, (EntityProject) t);
            default: return FragmentHome.filterCategory(fragment, (EntityCategory) t);
        }
    }
}
