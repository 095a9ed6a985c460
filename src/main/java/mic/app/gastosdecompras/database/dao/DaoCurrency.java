/*
 * Plain interface without Room annotations, so Room.DaoCurrency returns a hand-built object
 * instead of generated code.
 */
package mic.app.gastosdecompras.database.dao;

import java.util.List;

import mic.app.gastosdecompras.database.entity.EntityCurrency;

/** Queries of the currencies table; implemented by DaoCurrency_Impl. */
public interface DaoCurrency {

    void insert(List<EntityCurrency> list);

    void insert(EntityCurrency entity);

    void update(EntityCurrency entity);

    EntityCurrency get(int pk);

    List<EntityCurrency> getAll();

    List<EntityCurrency> getAllLimit();
}
