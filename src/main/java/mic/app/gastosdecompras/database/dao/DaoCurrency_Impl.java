/*
 * Implements the currency DAO on a Room database. Two adapters, built once in the constructor,
 * hold the insert and update statements, and the read methods build EntityCurrency objects from
 * cursor rows. Each write runs in its own transaction, marked successful only after the adapter
 * returns, so an exception rolls it back. Each read acquires a pooled query and closes the cursor
 * and releases the query in finally. Every DAO method except getRequiredConverters first asserts
 * it is not inside a suspending transaction.
 */
package mic.app.gastosdecompras.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mic.app.gastosdecompras.database.entity.EntityCurrency;

public final class DaoCurrency_Impl implements DaoCurrency {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EntityCurrency> __insertionAdapterOfEntityCurrency;

    private final EntityDeletionOrUpdateAdapter<EntityCurrency> __updateAdapterOfEntityCurrency;

    public DaoCurrency_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        // One adapter instance serves every insert: bind fills placeholders 1 to 3 from
        // pk_currency, iso_code and symbol in that order, matching the column list in createQuery.
        this.__insertionAdapterOfEntityCurrency = new EntityInsertionAdapter<EntityCurrency>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique constraint is deleted and the
                // new one inserted in its place, instead of the statement failing.
                return "INSERT OR REPLACE INTO `currencies` (`pk_currency`,`iso_code`,`symbol`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityCurrency value) {
                // The key is bound with no null check. The two text columns each get an explicit
                // bindNull branch, because bindString is never given null.
                stmt.bindLong(1, value.getPkCurrency());
                if (value.getIsoCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIsoCode());
                }
                if (value.getSymbol() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSymbol());
                }
            }
        };
        this.__updateAdapterOfEntityCurrency = new EntityDeletionOrUpdateAdapter<EntityCurrency>(__db) {
            @Override
            public String createQuery() {
                // The key appears twice, as placeholder 1 in SET and placeholder 4 in WHERE, and
                // OR REPLACE lets the update overwrite a row it would otherwise clash with.
                return "UPDATE OR REPLACE `currencies` SET `pk_currency` = ?,`iso_code` = ?,`symbol` = ? WHERE `pk_currency` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EntityCurrency value) {
                stmt.bindLong(1, value.getPkCurrency());
                if (value.getIsoCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIsoCode());
                }
                if (value.getSymbol() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSymbol());
                }
                // Placeholder 4 is read from the same getter as placeholder 1, so an update always
                // targets the row with that key and never moves it to a new key.
                stmt.bindLong(4, value.getPkCurrency());
            }
        };
    }

    @Override
    public void insert(List<EntityCurrency> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list goes into one transaction: if any row throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row already
            // written. An empty list commits without touching the table.
            this.__insertionAdapterOfEntityCurrency.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(EntityCurrency entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfEntityCurrency.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(EntityCurrency entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If no row has this pk_currency, the UPDATE matches nothing, the table stays
            // unchanged, and no exception is raised.
            this.__updateAdapterOfEntityCurrency.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public EntityCurrency get(int pk) {
        final String _sql = "SELECT * FROM currencies WHERE pk_currency = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pk);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws IllegalArgumentException rather than reading the wrong field.
            final int _cursorIndexOfPkCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_currency");
            final int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_code");
            final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            final EntityCurrency _result;
            // Only the first row is read. With no matching key, for example get(99) on an empty
            // table, the method returns null, so callers need a null check.
            if (_cursor.moveToFirst()) {
                _result = new EntityCurrency();
                _result.setPkCurrency(_cursor.getInt(_cursorIndexOfPkCurrency));
                // isNull is checked before getString, so a NULL column becomes a null field rather
                // than going through getString.
                if (_cursor.isNull(_cursorIndexOfIsoCode)) {
                    _result.setIsoCode(null);
                } else {
                    _result.setIsoCode(_cursor.getString(_cursorIndexOfIsoCode));
                }
                if (_cursor.isNull(_cursorIndexOfSymbol)) {
                    _result.setSymbol(null);
                } else {
                    _result.setSymbol(_cursor.getString(_cursorIndexOfSymbol));
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally returns the pooled query
            // even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EntityCurrency> getAll() {
        // COLLATE NOCASE ignores ASCII case, so codes such as eur and EUR sort together. In
        // SQLite, rows with a NULL iso_code come first in ascending order.
        final String _sql = "SELECT * FROM currencies ORDER BY iso_code COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfPkCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_currency");
            final int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_code");
            final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            // getCount only sizes the list. The loop still adds one item per row, and an empty
            // table yields an empty list, not null.
            final List<EntityCurrency> _result = new ArrayList<EntityCurrency>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntityCurrency _item;
                _item = new EntityCurrency();
                _item.setPkCurrency(_cursor.getInt(_cursorIndexOfPkCurrency));
                if (_cursor.isNull(_cursorIndexOfIsoCode)) {
                    _item.setIsoCode(null);
                } else {
                    _item.setIsoCode(_cursor.getString(_cursorIndexOfIsoCode));
                }
                if (_cursor.isNull(_cursorIndexOfSymbol)) {
                    _item.setSymbol(null);
                } else {
                    _item.setSymbol(_cursor.getString(_cursorIndexOfSymbol));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EntityCurrency> getAllLimit() {
        // There is no ORDER BY, so which ten rows come back depends on SQLite's scan order. A
        // table with fewer than ten rows returns them all.
        final String _sql = "SELECT * FROM currencies limit 10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfPkCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_currency");
            final int _cursorIndexOfIsoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iso_code");
            final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            // Same row mapping as getAll: null text columns become null fields, and the key is
            // read with getInt.
            final List<EntityCurrency> _result = new ArrayList<EntityCurrency>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntityCurrency _item;
                _item = new EntityCurrency();
                _item.setPkCurrency(_cursor.getInt(_cursorIndexOfPkCurrency));
                if (_cursor.isNull(_cursorIndexOfIsoCode)) {
                    _item.setIsoCode(null);
                } else {
                    _item.setIsoCode(_cursor.getString(_cursorIndexOfIsoCode));
                }
                if (_cursor.isNull(_cursorIndexOfSymbol)) {
                    _item.setSymbol(null);
                } else {
                    _item.setSymbol(_cursor.getString(_cursorIndexOfSymbol));
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // As in the other reads, cleanup sits in finally, so the statement goes back to the
            // pool even if mapping a row fails.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The list is empty because every column is read with getInt or getString, so no type
        // converter is involved.
        return Collections.emptyList();
    }
}
