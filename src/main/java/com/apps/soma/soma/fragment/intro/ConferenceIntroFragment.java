/*
 * Shows the conference intro page. On creation it tints the status bar, inflates its layout, gives
 * the title and description the Lato typeface held by IntroActivity, and has Glide load the
 * conference drawable into the image.
 */
package com.apps.soma.soma.fragment.intro;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.soma.soma.IntroActivity;
import com.apps.soma.soma.R;
import com.bumptech.glide.Glide;

public class ConferenceIntroFragment extends Fragment {

    TextView introTitle;
    TextView introDescription;
    ImageView introImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_grey_700));

        // With a null parent the view comes back unattached, and the pager's container adds it.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.conference_intro_fragment, null);
        setUpView(rootView);
        return rootView;
    }

    /**
     * Must run after inflation, because every lookup expects these ids in the given view.
     */
    public void setUpView(View v) {
        introTitle = v.findViewById(R.id.intro_title);
        introTitle.setTypeface(IntroActivity.Lato_Regular);
        introDescription = v.findViewById(R.id.intro_description);
        introDescription.setTypeface(IntroActivity.Lato_Regular);
        introImage = v.findViewById(R.id.intro_image);
        Glide.with(getActivity())
                .load(R.drawable.conference_intro)
                .into(introImage);
    }
}
