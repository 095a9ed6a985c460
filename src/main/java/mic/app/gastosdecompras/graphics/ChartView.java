/*
 * Turns category totals into a bar chart. setData picks categories sign by sign, sums each one's
 * movements into a parallel totals list and asks for a redraw. onDraw then scales every bar
 * against the largest total and writes the category name under it. bars and totals must stay the
 * same length, index for index, because onDraw reads both with one counter.
 */
package mic.app.gastosdecompras.graphics;

import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;

import android.content.Context;
import android.graphics.*;
import android.util.AttributeSet;
import android.view.View;

import java.util.*;

import app.meldatro.listeners.*;

import static mic.app.gastosdecompras.fragments.FragmentPeriod.*;

/** A bar chart of categories' totals: expenses (red), then incomes (green), each named below. */
public class ChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<EntityCategory> bars = new ArrayList<>();
    private final List<Double> totals = new ArrayList<>();

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(32);
    }

    public void setData(List<EntityCategory> categories, List<EntityMovement> movements) {
        bars.clear();
        totals.clear();
        // Signs run "-" then "+", so every bar of a "-" category sits left of the "+" ones.
        for (String sign : new String[]{"-", "+"}) {
            for (EntityCategory category : keep(categories, new ProjectCategoryFilter(sign, 3))) {
                bars.add(category);
                totals.add(sum(movements, new ReportCategoryFilter(category, 1), new AmountFunction(2)));
            }
        }
        // Only schedules onDraw; without it the old bars stay on screen until something else
        // redraws the view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty list falls back to 1 so the division below has a divisor; the loop then draws
        // nothing.
        double max = totals.isEmpty() ? 1 : Collections.max(totals);
        // bottom leaves 40 px under the bars for the names drawn at getHeight() - 8.
        float width = getWidth() / (float) bars.size(), bottom = getHeight() - 40;
        for (int i = 0; i < bars.size(); i++) {
            paint.setColor(new CategoryMovementFilter(8).test(bars.get(i)) ? Color.rgb(211, 47, 47) : Color.rgb(56, 142, 60));
            // Top is bottom × (1 − total / max): with bottom 400 and max 200, a total of 50 starts
            // at 300, giving a 100 px bar; 4 px trimmed from each side keeps neighbours apart.
            canvas.drawRect(i * width + 4, (float) (bottom * (1 - totals.get(i) / max)), (i + 1) * width - 4, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(bars.get(i).getName(), i * width + 4, getHeight() - 8, paint);
        }
    }

    public static boolean filterCategory(EntityCategory entityCategory) { return entityCategory.getSign().equals("-"); }

    /** text is a sign. */
    public static boolean filterCategoryByText(String text, EntityCategory entityCategory) { return text.equals(entityCategory.getSign()); }

    public static boolean filterMovementByCategory(EntityCategory entityCategory, EntityMovement entityMovement) { return entityMovement.getFkCategory() == entityCategory.getPkCategory(); }
}
