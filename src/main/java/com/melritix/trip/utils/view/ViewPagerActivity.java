/*
 * Gives activities a ViewPager screen with an optional row of tab-like text indicators beneath the
 * title bar. onCreate sets the layout, reads the "title" intent extra into the title bar and finds
 * the pager and indicator row; the subclass then calls addPage and addIndicator and finally
 * initViewPagerActivity. If any fragment was added, a fragment adapter is used and added views are
 * ignored; otherwise the plain view list is paged. Swipes recolor the indicators and call the
 * subclass's onPageChanged, while indicator clicks and gotoPage set the page and recolor directly.
 */
package com.melritix.trip.utils.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.utils.adapter.MyFragmentPagerAdapter;
import com.melritix.trip.utils.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 可以滑动的ViewPager控件，含指示器的继承自TTSActivity的抽象类
 * 
 */
public abstract class ViewPagerActivity extends TTSActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp_Pager;
    private LinearLayout ll_indicators;
    /**
     * Filled by addIndicator and placed into the row only by initIndicators.
     */
    private final ArrayList<View> indicators = new ArrayList<View>();
    /**
     * views and fragments are filled by the two addPage overloads; only one of them is paged.
     */
    private final ArrayList<View> views = new ArrayList<View>();
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Null if the intent carries no "title" extra.
     */
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        // Must run before initView, which puts this title into the title bar.
        getExtra();
        initTitleBarBack();
        setTitleBarRightBtnVisibility(View.INVISIBLE);
        initView();
    }

    private void getExtra() {
        title = this.getIntent().getStringExtra("title");
    }

    private void initView() {
        setTitleBarText(title);
        vp_Pager = (ViewPager) findViewById(R.id.vp_Pager);
        vp_Pager.setOnPageChangeListener(this);
        ll_indicators = (LinearLayout) findViewById(R.id.ll_indicators);
    }

    /**
     * Call after all addPage and addIndicator calls, since this is where the lists are turned into
     * the row and adapter.
     */
    protected void initViewPagerActivity() {
        initIndicators();
        // Fragments take precedence: a single added fragment switches to the fragment adapter.
        if (fragments.size() == 0) {
            vp_Pager.setAdapter(new ViewPagerAdapter(views));
        } else {
            vp_Pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        }
        // Opens on the first page with its indicator marked.
        gotoPage(0);
    }

    private void initIndicators() {
        // With no indicators the whole row is removed from layout with GONE.
        if (indicators.size() == 0) {
            ll_indicators.setVisibility(View.GONE);
        } else {
            // Clears earlier children so a repeated call does not add the indicators twice.
            ll_indicators.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The one LayoutParams object is shared; weight 1 on each gives every indicator an
            // equal share of the row's free space.
            lp.weight = 1;
            for (int i = 0; i < indicators.size(); i++) {
                // A final copy of i is needed for the click listener to capture.
                final int pos = i;
                indicators.get(i).setLayoutParams(lp);
                indicators.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_Pager.setCurrentItem(pos);
                        setCurrentIndicator(pos);
                    }
                });
                ll_indicators.addView(indicators.get(i));
            }
        }
    }

    protected void addPage(View view) {
        views.add(view);
    }

    protected void addPage(Fragment fragment) {
        fragments.add(fragment);
    }

    protected void addIndicator(String text, String textsmall) {
        // Inflated without a parent; the casts below expect child 0 to be the main text and child
        // 1 the small text.
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.indicator_textview, null);
        if (ll != null) {
            ((TextView) ll.getChildAt(0)).setText(text);
            // Null or empty small text is cleared and made INVISIBLE, so the slot keeps its space.
            if (textsmall != null && !"".equals(textsmall)) {
                ((TextView) ll.getChildAt(1)).setVisibility(View.VISIBLE);
                ((TextView) ll.getChildAt(1)).setText(textsmall);
            } else {
                ((TextView) ll.getChildAt(1)).setText("");
                ((TextView) ll.getChildAt(1)).setVisibility(View.INVISIBLE);
            }
            indicators.add(ll);
        }
    }

    public void setIndicatorText(int pos, String text) {
        // pos indexes the row's children, which exist only after initViewPagerActivity; an
        // out-of-range pos gives null from getChildAt and is ignored.
        LinearLayout ll = (LinearLayout) ll_indicators.getChildAt(pos);
        if (ll != null) {
            ((TextView) ll.getChildAt(0)).setText(text);
        }
    }

    public void setIndicatorSmallText(int pos, String text) {
        LinearLayout ll = (LinearLayout) ll_indicators.getChildAt(pos);
        if (ll != null) {
            if (text != null && !"".equals(text)) {
                ((TextView) ll.getChildAt(1)).setVisibility(View.VISIBLE);
                ((TextView) ll.getChildAt(1)).setText(text);
            } else {
                ((TextView) ll.getChildAt(1)).setText("");
                ((TextView) ll.getChildAt(1)).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void gotoPage(int pos) {
        vp_Pager.setCurrentItem(pos);
        setCurrentIndicator(pos);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes as well as page changes made in code, and hands the new position to the
        // subclass after recoloring.
        setCurrentIndicator(position);
        onPageChanged(position);
    }

    public abstract void onPageChanged(int position);

    public void setCurrentIndicator(int position) {
        // Colors both texts of the chosen indicator with the checked color and every other
        // indicator with the unchecked color; a position past the last child leaves all unchecked.
        for (int i = 0; i < ll_indicators.getChildCount(); i++) {
            if (position == i) {
                ((TextView) ((LinearLayout) ll_indicators.getChildAt(i)).getChildAt(0)).setTextColor(getResources().getColor(R.color.Tab_Indicator_Checked));
                ((TextView) ((LinearLayout) ll_indicators.getChildAt(i)).getChildAt(1)).setTextColor(getResources().getColor(R.color.Tab_Indicator_Checked));
            } else {
                ((TextView) ((LinearLayout) ll_indicators.getChildAt(i)).getChildAt(0)).setTextColor(getResources().getColor(R.color.Tab_Indicator_UnChecked));
                ((TextView) ((LinearLayout) ll_indicators.getChildAt(i)).getChildAt(1)).setTextColor(getResources().getColor(R.color.Tab_Indicator_UnChecked));
            }
        }
    }

    public View getCurrentView() {
        // Indexes the view list by the pager's current item, so it belongs to the view-page mode;
        // getCurrentFragment does the same for fragment pages.
        return views.get(getCurrentPagePos());
    }

    public Fragment getCurrentFragment() {
        return fragments.get(getCurrentPagePos());
    }

    public int getCurrentPagePos() {
        return vp_Pager.getCurrentItem();
    }
}
