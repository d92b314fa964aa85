/*
 * Sets up a five-page intro in a ViewPager with a single button that moves one page forward or, on
 * the last page, opens SplashScreen and closes this screen. The pages array sets both the order
 * and the count: the adapter serves its fragments by position, and the page listener and the
 * button both compare positions with its last index. The page listener only changes the button
 * label and the click listener only moves, so a swipe and a tap leave the same label. Lato_Regular
 * is loaded into a static field before the pages exist, so they can read it.
 */
package com.apps.soma.soma;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.apps.soma.soma.fragment.intro.ConferenceIntroFragment;
import com.apps.soma.soma.fragment.intro.FundsIntroFragment;
import com.apps.soma.soma.fragment.intro.ResourceIntroFragment;
import com.apps.soma.soma.fragment.intro.ScholarshipIntroFragment;
import com.apps.soma.soma.fragment.intro.loginIntroFragment;

/**
 * Pages through the five intro fragments; the last page's button leads on through SplashScreen,
 * which loads the initial data and opens the main screen.
 */
public class IntroActivity extends AppCompatActivity {

    /**
     * Static so the intro pages can read it without a reference to this activity; it stays null
     * until onCreate has run, and every onCreate loads it again.
     */
    public static Typeface Lato_Regular;

    private ViewPager pager;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Lato_Regular = Typeface.createFromAsset(getAssets(), "fonts/Lato_Regular.ttf");
        setContentView(R.layout.activity_intro);

        // The array order is the page order, and its length of five makes 4 the last index that
        // the label and the button check against; adding a page here moves "Done" and the exit
        // with it.
        final Fragment[] pages = {new loginIntroFragment(), new ScholarshipIntroFragment(), new FundsIntroFragment(),
                new ConferenceIntroFragment(), new ResourceIntroFragment()};
        pager = findViewById(R.id.intro_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Registered before nextButton is looked up below; it runs only on a later page change,
        // when the field is already set.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With five pages, selecting index 4 shows "Done"; swiping back to 3 shows "Next"
                // again.
                nextButton.setText(position == pages.length - 1 ? "Done" : "Next");
            }
        });

        nextButton = findViewById(R.id.intro_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Indices 0 to 3 move forward by one; at index 4 the tap leaves the intro.
                if (pager.getCurrentItem() < pages.length - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    startActivity(new Intent(IntroActivity.this, SplashScreen.class));
                    // Finishing takes the intro off the back stack, so Back on the later screens
                    // does not return to it.
                    finish();
                }
            }
        });
    }
}
