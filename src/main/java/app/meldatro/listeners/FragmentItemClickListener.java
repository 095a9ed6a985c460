/*
 * Forwards list item clicks to a static handler on one of three fragments, together with an extra
 * object whose type depends on the branch. Both the fragment and the extra are loosely typed, so
 * the index given at construction must agree with both.
 */
package app.meldatro.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.List;

import mic.app.gastosdecompras.fragments.FragmentListRecords;
import mic.app.gastosdecompras.fragments.FragmentReports;
import mic.app.gastosdecompras.fragments.FragmentUser;

public final class FragmentItemClickListener implements AdapterView.OnItemClickListener {

    public final Fragment fragment;
    public final int index;
    /**
     * Holds a Dialog for indexes 0 and 1 and a List for any other index.
     */
    public final Object extra;

    public FragmentItemClickListener(Fragment fragment, Object extra, int index) {
        this.index = index;
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Index 0 needs a FragmentListRecords, 1 a FragmentReports, and all others a FragmentUser.
        // A mismatch throws ClassCastException. parent, view, position and id pass through
        // unchanged.
        switch (index) {
            case 0: FragmentListRecords.onDialogItemClick((FragmentListRecords) fragment, (Dialog)extra, parent, view, position, id); break;
            case 1: FragmentReports.onDialogItemClick((FragmentReports) fragment, (Dialog)extra, parent, view, position, id); break;
            default: FragmentUser.onBackupItemClick((FragmentUser) fragment, (List)extra, parent, view, position, id); break;
        }
    }
}
