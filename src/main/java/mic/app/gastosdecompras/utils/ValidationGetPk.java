package mic.app.gastosdecompras.utils;

import android.content.Context;

/** The session's key as the screens use it: pk_user for an owner, else pk_sub_user. */
public class ValidationGetPk {

    private final int pk, owner, pk_subscription;

    public ValidationGetPk(Context context) {
        Utilities utilities = new Utilities(context);
        owner = utilities.getOwner();
        pk = owner == 1 ? utilities.getPkUser() : utilities.getPkSubUser();
        pk_subscription = utilities.getFkSubscription();
    }

    public int getPk() {
        return pk;
    }

    public int getOwner() {
        return owner;
    }

    public int getPk_subscription() {
        return pk_subscription;
    }
}
