package mic.app.gastosdecompras.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.models.ModelSubuser;

import androidx.fragment.app.Fragment;

public class FragmentSubUsers extends Fragment {

    public static void onDialogItemClick(FragmentSubUsers fragmentSubUsers, int value, Dialog dialog, AdapterView<?> adapterView, View view, int value2, long id) { }

    public static void onFifthCheckChanged(FragmentSubUsers fragmentSubUsers, CompoundButton compoundButton, boolean flag) { }

    public static void onFirstCheckChanged(FragmentSubUsers fragmentSubUsers, CompoundButton compoundButton, boolean flag) { }

    public static void onFirstDialogButtonClick(FragmentSubUsers fragmentSubUsers, Dialog dialog, View view) { }

    public static void onFourthCheckChanged(FragmentSubUsers fragmentSubUsers, CompoundButton compoundButton, boolean flag) { }

    public static void onListItemClick(FragmentSubUsers fragmentSubUsers, AdapterView<?> adapterView, View view, int value, long id) { }

    public static void onSecondCheckChanged(FragmentSubUsers fragmentSubUsers, CompoundButton compoundButton, boolean flag) { }

    public static void onSecondDialogButtonClick(FragmentSubUsers fragmentSubUsers, Dialog dialog, View view) { }

    public static void onServiceFinished(FragmentSubUsers fragmentSubUsers, boolean flag, boolean flag2, String text) { }

    public static void onSixthCheckChanged(FragmentSubUsers fragmentSubUsers, CompoundButton compoundButton, boolean flag) { }

    public static void onSubUserDialogClick(FragmentSubUsers fragmentSubUsers, ModelSubuser modelSubuser, Dialog dialog, View view) { }

    public static void onSubUserDialogClick(FragmentSubUsers fragmentSubUsers, ModelSubuser modelSubuser, int value, Dialog dialog, EditText editText, View view) { }

    public static void onSubUserEntityDialogClick(FragmentSubUsers fragmentSubUsers, ModelSubuser modelSubuser, EntitySubUser entitySubUser, Dialog dialog, View view) { }

    public static void onSubUserRequestFinished(FragmentSubUsers fragmentSubUsers, int value, ModelSubuser modelSubuser, Dialog dialog, boolean flag, boolean flag2, String text) { }

    public static void onSwipeRefresh(FragmentSubUsers fragmentSubUsers) { }

    public static void onThirdCheckChanged(FragmentSubUsers fragmentSubUsers, CompoundButton compoundButton, boolean flag) { }

    public static void onThirdDialogButtonClick(FragmentSubUsers fragmentSubUsers, Dialog dialog, View view) { }
}
