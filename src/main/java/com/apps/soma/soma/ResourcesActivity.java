/*
 * Hosts a tabbed pager with three resource pages: essays, advice and FAQ. Each page has its own
 * title and its own header image. setupviews finds the MaterialViewPager first, and the pager
 * supplies the toolbar used as the action bar. The page count, titles, fragments and header
 * designs are kept in step by position, from 0 to 2. The app logo in the header is loaded with
 * Glide and tinted; tapping it refreshes the header.
 */
package com.apps.soma.soma;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.apps.soma.soma.fragment.support.AdviceFragment;
import com.apps.soma.soma.fragment.support.EssaysFragment;
import com.apps.soma.soma.fragment.support.FAQFragment;
import com.bumptech.glide.Glide;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

public class ResourcesActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private MaterialViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);

        // Must run before getToolbar, because mViewPager stays null until setupviews has found it.
        setupviews();
        toolbar = mViewPager.getToolbar();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Resources");
        }


        // A FragmentStatePagerAdapter builds each page's fragment on demand from its position.
        mViewPager.getViewPager().setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(final int position) {

                Fragment fragment;
                // Positions 0, 1 and 2 map to Essays, Advice and FAQ. The default branch also
                // yields FAQ.
                switch (position % 4) {
                    case 0:
                        fragment = EssaysFragment.newInstance();
                        break;
                    case 1:
                        fragment = AdviceFragment.newInstance();
                        break;

                    case 2:
                        fragment = FAQFragment.newInstance();
                    break;
                    default:
                        fragment = FAQFragment.newInstance();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Three pages. This number has to match the cases in getItem, getPageTitle and
                // getHeaderDesign.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {

                // A position with no case gives an empty title.
                String title = "";
                switch (position % 4) {
                    case 0:
                        title = "Essays";
                        break;
                    case 1:
                        title = "Advices";
                        break;

                    case 2:
                        title = "FAQ";
                        break;

                }
                return title;
            }
        });

        // Sets the offscreen limit to the page count (3), so every page stays alive and none is
        // rebuilt as the user swipes.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());
        // Binds the title strip to the inner pager so the tab titles follow the swipes.
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());

        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // All three pages share the deep orange colour and differ only in their background
                // image. Any other page gets a null design.
                HeaderDesign design = null;
                switch (page) {
                    case 0:
                        design = HeaderDesign.fromColorResAndDrawable(
                                R.color.deep_orange_500,
                                getResources().getDrawable(R.drawable.essay_background));

                        break;
                    case 1:
                        design = HeaderDesign.fromColorResAndDrawable(
                                R.color.deep_orange_500,
                                getResources().getDrawable(R.drawable.advice_background));

                        break;
                    case 2:
                        design = HeaderDesign.fromColorResAndDrawable(
                                R.color.deep_orange_500,
                                getResources().getDrawable(R.drawable.faq_back_image));
                        break;
                }
                return design;
            }
        });

        ImageView logo = findViewById(R.id.logo_white);

        // Glide loads the logo drawable into the view. The colour filter on the next line then
        // tints it with the primary colour.
        Glide.with(this)
                .load(R.drawable.applogo)
                .into(logo);
        logo.setColorFilter(getResources().getColor(R.color.colorPrimary));

        if (logo != null) {
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the view pager to redraw the header for the page that is showing now.
                    mViewPager.notifyHeaderChanged();
                    Toast.makeText(getApplicationContext(), "Yes, the title is clickable", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Only finds the view pager. The toolbar and pager setup happen in onCreate after this call.
     */
    public void setupviews(){
            mViewPager = findViewById(R.id.materialViewPager);
    }



}
