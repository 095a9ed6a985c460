/*
 * Room entity for one currency: a key the caller chooses, its ISO code and its symbol, read and
 * written by Room through the getters and setters.
 */
package mic.app.gastosdecompras.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the currencies table. */
@Entity(tableName = "currencies")
public class EntityCurrency {

    @PrimaryKey
    @ColumnInfo(name = "pk_currency")
    private int pkCurrency;

    @ColumnInfo(name = "iso_code")
    private String isoCode;

    @ColumnInfo(name = "symbol")
    private String symbol;

    public int getPkCurrency() { return pkCurrency; }

    public void setPkCurrency(int pkCurrency) { this.pkCurrency = pkCurrency; }

    public String getIsoCode() { return isoCode; }

    public void setIsoCode(String isoCode) { this.isoCode = isoCode; }

    public String getSymbol() { return symbol; }

    public void setSymbol(String symbol) { this.symbol = symbol; }
}
