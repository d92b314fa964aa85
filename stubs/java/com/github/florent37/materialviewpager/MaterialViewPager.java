// Stand-in for MaterialViewPager (com.github.florent37.materialviewpager): a header (page image and colour
// behind a Toolbar and a tab strip) above a ViewPager.
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.materialviewpager.header.HeaderDesign;

public class MaterialViewPager extends FrameLayout {

    public interface Listener {
        HeaderDesign getHeaderDesign(int page);
    }

    private final FrameLayout header;
    private final ImageView headerImage;
    private final Toolbar toolbar;
    private final TitleStrip titleStrip;
    private final ViewPager viewPager;
    private Listener listener;

    public MaterialViewPager(Context context) {
        this(context, null);
    }

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        header = new FrameLayout(context);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(headerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bars = new LinearLayout(context);
        bars.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(context);
        bars.addView(toolbar);
        titleStrip = new TitleStrip(context);
        bars.addView(titleStrip);
        header.addView(bars);
        // A fixed height, so a large page drawable does not stretch the header.
        int headerHeight = (int) (128 * getResources().getDisplayMetrics().density);
        // The header is a plain bar above the pager that never collapses, unlike the library's,
        // which lies over the pages' lists and shrinks as they scroll.
        column.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        viewPager = new ViewPager(context);
        // FragmentStatePagerAdapter adds its fragments to the pager by id.
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyHeaderChanged();
            }
        });
        column.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(column);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TitleStrip getPagerTitleStrip() {
        return titleStrip;
    }

    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        notifyHeaderChanged();
    }

    // Applies the current page's design: its colour behind the header and its drawable in it.
    public void notifyHeaderChanged() {
        if (listener == null) {
            return;
        }
        HeaderDesign design = listener.getHeaderDesign(viewPager.getCurrentItem());
        if (design != null) {
            // The new colour and drawable replace the old ones at once, where the library fades
            // from one page's header design to the next.
            header.setBackgroundColor(getResources().getColor(design.getColorRes()));
            headerImage.setImageDrawable(design.getDrawable());
        }
    }

    // A row of tabs titled by the pager adapter's page titles; tapping one shows its page.
    public static class TitleStrip extends LinearLayout {

        public TitleStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        /**
         * These tabs have no sliding indicator and do not scroll, unlike the library's tab strip;
         * the selected tab is marked only by full opacity, the rest by 0.6.
         */
        public void setViewPager(final ViewPager pager) {
            removeAllViews();
            PagerAdapter adapter = pager.getAdapter();
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                TextView tab = new TextView(getContext());
                tab.setText(adapter.getPageTitle(i));
                tab.setTextColor(Color.WHITE);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(pad, pad, pad, pad);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(position);
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            showSelected(pager.getCurrentItem());
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showSelected(position);
                }
            });
        }

        private void showSelected(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(i == position ? 1f : 0.6f);
            }
        }
    }
}
