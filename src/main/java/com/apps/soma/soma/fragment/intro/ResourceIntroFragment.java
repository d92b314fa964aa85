/*
 * Shows the resources intro page. It sets the status bar colour where supported, inflates the
 * page, and applies IntroActivity's Lato typeface to the title and description before Glide puts
 * the resources drawable into the image.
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

public class ResourceIntroFragment extends Fragment {

    TextView introTitle;
    TextView introDescription;
    ImageView introImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window.setStatusBarColor is API 21 or newer only, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_grey_700));

        // The view is inflated without a parent and attached later by whoever hosts the fragment.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.resource_intro_fragment, null);
        setUpView(rootView);
        return rootView;
    }

    /**
     * The ids looked up here must exist in resource_intro_fragment.
     */
    public void setUpView(View v) {
        introTitle = v.findViewById(R.id.intro_title);
        introTitle.setTypeface(IntroActivity.Lato_Regular);
        introDescription = v.findViewById(R.id.intro_description);
        introDescription.setTypeface(IntroActivity.Lato_Regular);
        introImage = v.findViewById(R.id.intro_image);
        Glide.with(getActivity())
                .load(R.drawable.resources_intro)
                .into(introImage);
    }
}
