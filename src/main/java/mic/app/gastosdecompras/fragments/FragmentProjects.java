package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import mic.app.gastosdecompras.database.entity.EntityProject;

import androidx.fragment.app.Fragment;

public class FragmentProjects extends Fragment {

    public static boolean filterProject(EntityProject entityProject) { return false; }

    public static boolean matchesProject(FragmentProjects fragmentProjects, EntityProject entityProject) { return false; }

    public static void onDialogItemClick(FragmentProjects fragmentProjects, View view, EntityProject entityProject, Dialog dialog, AdapterView<?> adapterView, View view2, int value, long id) { }

    public static void onFinishedWithError(FragmentProjects fragmentProjects, boolean flag, boolean flag2, String text) { }

    public static void onFirstProjectFinished(FragmentProjects fragmentProjects, EntityProject entityProject, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onListItemClick(FragmentProjects fragmentProjects, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onProjectDialogClick(Dialog dialog, View view, EntityProject entityProject, FragmentProjects fragmentProjects) { }

    public static void onProjectViewFinished(FragmentProjects fragmentProjects, EntityProject entityProject, View view, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onSecondProjectFinished(FragmentProjects fragmentProjects, EntityProject entityProject, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onSwipeRefresh(FragmentProjects fragmentProjects) { }
}
