package mic.app.gastosdecompras.adapters;

public class AdapterCurrencyFormat {

    public interface ClickList {
        void click(int position);
    }
}
