// Stand-in for ToggleSwitch (belka.us.androidtoggleswitch): two position TextViews in a row; tapping the
// unchecked one checks it and calls the listener.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToggleSwitch extends LinearLayout {

    // The app sets no labels, so the two positions carry these.
    private static final String[] LABELS = {"All", "My Field"};

    private BaseToggleSwitch.OnToggleSwitchChangeListener listener;
    private int checkedPosition = 0;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        // The attrs go only to LinearLayout: the labels, colours and sizes that the library's
        // ToggleSwitch reads from its XML attributes are not read here, so the colours in
        // showChecked are fixed.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LABELS.length; i++) {
            final int position = i;
            TextView toggle = new TextView(context);
            toggle.setText(LABELS[i]);
            toggle.setGravity(Gravity.CENTER);
            toggle.setPadding(pad, pad, pad, pad);
            toggle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != checkedPosition) {
                        checkedPosition = position;
                        showChecked();
                        if (listener != null) {
                            listener.onToggleSwitchChangeListener(position, true);
                        }
                    }
                }
            });
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showChecked();
    }

    public void setOnToggleSwitchChangeListener(BaseToggleSwitch.OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    private void showChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView toggle = (TextView) getChildAt(i);
            toggle.setBackgroundColor(i == checkedPosition ? Color.DKGRAY : Color.LTGRAY);
            toggle.setTextColor(i == checkedPosition ? Color.WHITE : Color.BLACK);
        }
    }
}
