/*
 * Predicate over categories that hands each test to one of two static checks on
 * ActivityEditCategories, chosen by an integer code fixed at construction, so one class serves
 * both sign filtering and search filtering.
 */
package mic.app.gastosdecompras.activities;

import java.util.function.Predicate;

import mic.app.gastosdecompras.database.entity.EntityCategory;

/** Category filter of {@link ActivityEditCategories}. */
public final class CategoryFilter implements Predicate<EntityCategory> {

    public final int action;
    public final ActivityEditCategories activity;

    public CategoryFilter(ActivityEditCategories activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public boolean test(EntityCategory category) {
        // Code 0 selects the sign check; every other value, not only 1, falls through to the
        // search check.
        return action == 0 ? ActivityEditCategories.matchesSign(activity, category) :
                ActivityEditCategories.matchesSearch(activity, category);
    }
}
