/*
 * Passes a radio group's new checked id to FragmentSettings. Selector 0 routes to
 * onDateFormatChanged and any other value routes to onTimeFormatChanged. The handler receives the
 * group and the id unchanged.
 */
package app.meldatro.listeners;

import android.widget.RadioGroup;

import mic.app.gastosdecompras.fragments.FragmentSettings;

public final class FragmentSettingsCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int selector;
    public final FragmentSettings settings;

    public FragmentSettingsCheckedListener(FragmentSettings settings, int selector) {
        this.selector = selector;
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(RadioGroup g, int id) {
        switch (selector) {
            case 0:
                FragmentSettings.onDateFormatChanged(settings, g, id);
                break;
            default:
                FragmentSettings.onTimeFormatChanged(settings, g, id);
                break;
        }
    }
}
