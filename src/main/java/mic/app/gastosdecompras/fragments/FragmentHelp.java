/*
 * Opens the support mail and the help page from two text views, each passing its index to
 * HelpClickListener.
 */
package mic.app.gastosdecompras.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.meldatro.listeners.HelpClickListener;
import mic.app.gastosdecompras.R;

/** Two links: a mail to support and the help web page. */
public class FragmentHelp extends Fragment {

    public FragmentHelp() { super(R.layout.fragment_help); }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        view.findViewById(R.id.textMail).setOnClickListener(new HelpClickListener(this, 0));
        view.findViewById(R.id.textWeb).setOnClickListener(new HelpClickListener(this, 1));
    }

    /**
     * The URI is parsed as given and launched with the chosen action.
     */
    private void open(String action, String uri) {
        startActivity(new Intent(action, Uri.parse(uri)));
    }

    /**
     * ACTION_SENDTO with a mailto URI targets apps that handle mail addresses.
     */
    public static void onMailClick(FragmentHelp f, View view) { f.open(Intent.ACTION_SENDTO, "mailto:" + f.getString(R.string.help_email)); }

    public static void onWebClick(FragmentHelp f, View view) { f.open(Intent.ACTION_VIEW, f.getString(R.string.help_url)); }
}
