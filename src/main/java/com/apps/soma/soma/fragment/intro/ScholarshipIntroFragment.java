/*
 * Shows the scholarship intro page. It colours the status bar on API 21 and up, inflates its
 * layout, and sets the Lato typeface from IntroActivity on the title and description while Glide
 * loads the scholarship drawable into the image.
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

public class ScholarshipIntroFragment extends Fragment {

    TextView introTitle;
    TextView introDescription;
    ImageView introImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Older platforms lack setStatusBarColor, so they are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_grey_700));

        // With a null root the view is returned detached, ready for the host to add.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.scholarship_intro_fragment, null);
        setUpView(rootView);
        return rootView;
    }

    public void setUpView(View v) {
        introTitle = v.findViewById(R.id.intro_title);
        introTitle.setTypeface(IntroActivity.Lato_Regular);
        introDescription = v.findViewById(R.id.intro_description);
        introDescription.setTypeface(IntroActivity.Lato_Regular);
        introImage = v.findViewById(R.id.intro_image);
        // Glide binds the image load to the hosting activity's lifecycle.
        Glide.with(getActivity())
                .load(R.drawable.scholarship_intro)
                .into(introImage);
    }
}
