/*
 * Holds one category's key, name, sign and amount. The constructor sets all four once, the fields
 * are final and the getters only read them, so a value never changes after construction.
 */
package mic.app.gastosdecompras.models;

/** A category with the total of its records in the chosen period. */
public class ModelCategory {

    private final int pkCategory;
    private final String name;
    private final String sign;
    private final double amount;

    public ModelCategory(int pkCategory, String name, String sign, double amount) {
        this.pkCategory = pkCategory;
        this.name = name;
        this.sign = sign;
        this.amount = amount;
    }

    public int getPkCategory() { return pkCategory; }

    public String getName() { return name; }

    public String getSign() { return sign; }

    public double getAmount() { return amount; }
}
