package app.meldatro.listeners;

import java.util.function.ToDoubleFunction;

import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.models.ModelCategory;

public final class AmountFunction implements ToDoubleFunction {

    public final int index;

    public AmountFunction(int index) {
        this.index = index;
    }

    @Override
    public final double applyAsDouble(Object value) {
        // Indexes 5 to 7 expect a ModelCategory, and every other index expects an EntityMovement.
        // Passing the other type makes the cast throw ClassCastException.
        switch (index) {
            case 0: return ((EntityMovement) value).getAmount();
            case 1: return ((EntityMovement) value).getAmount();
            case 2: return ((EntityMovement) value).getAmount();
            case 3: return ((EntityMovement) value).getAmount();
            case 4: return ((EntityMovement) value).getAmount();
            case 5: return ((ModelCategory) value).getAmount();
            case 6: return ((ModelCategory) value).getAmount();
            case 7: return ((ModelCategory) value).getAmount();
            default: return ((EntityMovement) value).getAmount();
        }
    }
}
