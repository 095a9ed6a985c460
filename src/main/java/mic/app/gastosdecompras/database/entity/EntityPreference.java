/*
 * Room entity holding one row of formatting options tied to a user and a sub-user: a currency key
 * and how its symbol, ISO code, decimals, date and time are shown. Every option is a plain int
 * with no range enforced here, so any field not set before insert is stored as 0.
 */
package mic.app.gastosdecompras.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the preferences table. */
@Entity(tableName = "preferences")
public class EntityPreference {

    /**
     * Room assigns the key on insert while the field is 0; nothing on the entity makes fk_user
     * unique, so one user can have several rows.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_preference")
    private int pkPreference;

    /**
     * Neither key is declared as a foreign key, so Room accepts values that match no user or
     * sub-user row.
     */
    @ColumnInfo(name = "fk_user")
    private int fkUser;

    @ColumnInfo(name = "fk_sub_user")
    private int fkSubUser;

    /**
     * A plain int, not declared as a reference to the currencies table; FillDatabase gives those
     * rows keys from 1 upward.
     */
    @ColumnInfo(name = "fk_currency")
    private int fkCurrency;

    @ColumnInfo(name = "symbol_side")
    private int symbolSide;

    @ColumnInfo(name = "show_symbol")
    private int showSymbol;

    @ColumnInfo(name = "show_iso_code")
    private int showIsoCode;

    @ColumnInfo(name = "decimal_format")
    private int decimalFormat;

    @ColumnInfo(name = "decimal_number")
    private int decimalNumber;

    @ColumnInfo(name = "date_format")
    private int dateFormat;

    @ColumnInfo(name = "time_format")
    private int timeFormat;

    public int getPkPreference() { return pkPreference; }

    public void setPkPreference(int pkPreference) { this.pkPreference = pkPreference; }

    public int getFkUser() { return fkUser; }

    public void setFkUser(int fkUser) { this.fkUser = fkUser; }

    public int getFkSubUser() { return fkSubUser; }

    public void setFkSubUser(int fkSubUser) { this.fkSubUser = fkSubUser; }

    public int getFkCurrency() { return fkCurrency; }

    public void setFkCurrency(int fkCurrency) { this.fkCurrency = fkCurrency; }

    public int getSymbolSide() { return symbolSide; }

    public void setSymbolSide(int symbolSide) { this.symbolSide = symbolSide; }

    public int getShowSymbol() { return showSymbol; }

    public void setShowSymbol(int showSymbol) { this.showSymbol = showSymbol; }

    public int getShowIsoCode() { return showIsoCode; }

    public void setShowIsoCode(int showIsoCode) { this.showIsoCode = showIsoCode; }

    public int getDecimalFormat() { return decimalFormat; }

    public void setDecimalFormat(int decimalFormat) { this.decimalFormat = decimalFormat; }

    public int getDecimalNumber() { return decimalNumber; }

    public void setDecimalNumber(int decimalNumber) { this.decimalNumber = decimalNumber; }

    public int getDateFormat() { return dateFormat; }

    public void setDateFormat(int dateFormat) { this.dateFormat = dateFormat; }

    public int getTimeFormat() { return timeFormat; }

    public void setTimeFormat(int timeFormat) { this.timeFormat = timeFormat; }
}
