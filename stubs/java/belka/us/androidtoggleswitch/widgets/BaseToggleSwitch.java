// Stand-in for BaseToggleSwitch (belka.us.androidtoggleswitch): holds the listener that ToggleSwitch calls.
package belka.us.androidtoggleswitch.widgets;

public class BaseToggleSwitch {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }
}
