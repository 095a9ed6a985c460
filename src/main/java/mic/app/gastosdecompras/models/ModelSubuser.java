package mic.app.gastosdecompras.models;

import mic.app.gastosdecompras.database.entity.EntitySubUser;

/** A sub-user row of the sub-users list: its name over its email. */
public class ModelSubuser {

    private final EntitySubUser subUser;

    public ModelSubuser(EntitySubUser subUser) { this.subUser = subUser; }

    public EntitySubUser getSubUser() { return subUser; }

    @Override
    public String toString() { return subUser.getName() + "\n" + subUser.getEmail(); }
}
