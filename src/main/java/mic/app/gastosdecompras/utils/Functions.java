package mic.app.gastosdecompras.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntitySubscription;

/** Helpers shared by the screens: the settings store, dates as the user reads them, the subscription state. */
public class Functions {

    /** Dates are stored as yyyy-MM-dd. */
    public static final String DATE_STORED = "yyyy-MM-dd";

    private final Context context;

    public Functions(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("store_values", Context.MODE_PRIVATE);
    }

    /** A stored date written by the chosen date format: 2 mm/dd/yyyy, 3 yyyy/mm/dd, else dd/mm/yyyy. */
    public String getDateToDisplay(String date) {
        int format = getSharedPreferences().getInt("date_format_num", 0);
        String pattern = format == 2 ? "MM/dd/yyyy" : format == 3 ? "yyyy/MM/dd" : "dd/MM/yyyy";
        Date parsed = parse(date);
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.US).format(parsed);
    }

    /** A stored time (HH:mm) written by the chosen time format: 2 24-hour, else 12-hour with AM/PM. */
    public String getTimeToDisplay(String time) {
        Date parsed = parse(time, "HH:mm");
        String pattern = getSharedPreferences().getInt("time_format_num", 0) == 2 ? "HH:mm" : "h:mm a";
        return parsed == null ? time : new SimpleDateFormat(pattern, Locale.US).format(parsed);
    }

    /** Today as stored. */
    public String getDate() {
        return new SimpleDateFormat(DATE_STORED, Locale.US).format(new Date());
    }

    /** The session's subscription is paid while its end date is today or later. */
    public boolean isSubscriptionPaid() {
        EntitySubscription subscription = Room.Companion.database(context).DaoSubscription()
                .get(new Utilities(context).getFkSubscription());
        if (subscription == null || subscription.getSubscriptionFinish() == null) return false;
        Date finish = parse(subscription.getSubscriptionFinish());
        return finish != null && !finish.before(parse(getDate()));
    }

    private Date parse(String date) {
        return parse(date, DATE_STORED);
    }

    private static Date parse(String text, String pattern) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
