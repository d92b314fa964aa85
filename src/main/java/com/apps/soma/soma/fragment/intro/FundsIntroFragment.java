/*
 * Shows the funds intro page. It tints the status bar on Lollipop and later, inflates its layout,
 * and styles the title and description with IntroActivity's Lato typeface before Glide loads the
 * internships drawable into the image.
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

public class FundsIntroFragment extends Fragment {

    TextView introTitle;
    TextView introDescription;
    ImageView introImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The status bar colour call is guarded because the method only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_grey_700));

        // The parent is null, so the returned root is not yet attached to any container.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.funds_intro_fragment, null);
        setUpView(rootView);
        return rootView;
    }

    public void setUpView(View v){
        introTitle = v.findViewById(R.id.intro_title);
        introTitle.setTypeface(IntroActivity.Lato_Regular);
        introDescription = v.findViewById(R.id.intro_description);
        introDescription.setTypeface(IntroActivity.Lato_Regular);
        introImage = v.findViewById(R.id.intro_image);
        // Glide.with(getActivity()) ties this load to the activity's lifecycle.
        Glide.with(getActivity())
                .load(R.drawable.internships)
                .into(introImage);
    }
}
