/*
 * Adapts a list of backups to plain text rows for a list view. The count, item and id come
 * straight from the list, and each row is a TextView showing the name above the date.
 */
package mic.app.gastosdecompras.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdecompras.models.ModelFileBackup;

/** Rows of a backup list: the backup's name and date. */
public class AdapterFileBackup extends BaseAdapter {

    private final Context context;
    private final List<ModelFileBackup> list;

    public AdapterFileBackup(Context context, List<ModelFileBackup> list, int option) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    /**
     * The id is the position, so ids change whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast to TextView, which holds because this adapter creates every row
        // as one; the padding values are in pixels.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        ModelFileBackup backup = list.get(position);
        view.setPadding(16, 24, 16, 24);
        view.setText(backup.getName() + "\n" + backup.getDate());
        return view;
    }
}
