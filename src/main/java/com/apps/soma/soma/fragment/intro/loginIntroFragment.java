/*
 * Shows the login intro page. It colours the status bar on Lollipop and above, inflates
 * intro_fragment_login, and styles the title and description with IntroActivity's Lato typeface
 * before Glide loads the login drawable into the image.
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

public class loginIntroFragment extends Fragment {

    TextView introTitle;
    TextView introDescription;
    ImageView introImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only API 21 and later have Window.setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_grey_700));

        // The view is inflated detached from any parent, and the host attaches it.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.intro_fragment_login, null);
        setUpView(rootView);
        return rootView;
    }

    public void setUpView(View v){
        introTitle = v.findViewById(R.id.intro_title);
        introTitle.setTypeface(IntroActivity.Lato_Regular);
        introDescription = v.findViewById(R.id.intro_description);
        introDescription.setTypeface(IntroActivity.Lato_Regular);
        introImage = v.findViewById(R.id.intro_image);
        // The load follows the activity's lifecycle through Glide.with(getActivity()).
        Glide.with(getActivity())
                .load(R.drawable.login_intro)
                .into(introImage);
    }
}
