/*
 * Gives fragments a ViewPager of nested fragment pages with an optional row of tab-like text
 * indicators. onCreateView inflates the layout and wires the pager listener; the subclass then
 * calls addPage and addIndicator and finally initViewPagerFragment, which builds the indicator row
 * and a fragment adapter. Swipes recolor the indicators and call the subclass's onPageChanged,
 * while indicator clicks and gotoPage set the page and recolor directly. Both lists are emptied in
 * onDestroyView, so each new view needs them filled again.
 */
package com.melritix.trip.utils.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.utils.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 可以滑动的ViewPager控件，含指示器的继承自Fragment抽象类
 * 
 */
public abstract class ViewPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ViewPager vp_Pager;
    private LinearLayout ll_indicators;
    /**
     * Filled by addIndicator and placed into the row only by initIndicators.
     */
    private final ArrayList<View> indicators = new ArrayList<View>();
    /**
     * Pages added by addPage and handed to the adapter in initViewPagerFragment.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment manager.
        View view = inflater.inflate(R.layout.fragment_viewpager, null);
        vp_Pager = (ViewPager) view.findViewById(R.id.vp_Pager);
        // This fragment itself receives the pager's page-change callbacks.
        vp_Pager.setOnPageChangeListener(this);
        ll_indicators = (LinearLayout) view.findViewById(R.id.ll_indicators);

        return view;
    }

    /**
     * Needs onCreateView to have run, since it uses the pager and indicator row found there, and
     * must follow all addPage and addIndicator calls.
     */
    protected void initViewPagerFragment() {
        initIndicators();
        // The pages are nested fragments, so this fragment's child fragment manager holds them.
        vp_Pager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        gotoPage(0);
    }

    private void initIndicators() {
        // With no indicators the row is removed from layout with GONE.
        if (indicators.size() == 0) {
            ll_indicators.setVisibility(View.GONE);
        } else {
            // Clears earlier children so a repeated call does not add the indicators twice.
            ll_indicators.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Shared LayoutParams; weight 1 on each gives every indicator an equal share of the
            // row's free space.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the indicators and pages when the view is torn down, so a recreated view starts
        // with none until addIndicator and addPage run again.
        indicators.clear();
        fragments.clear();
    }

    protected void addPage(Fragment fragment) {
        fragments.add(fragment);
    }

    protected void addIndicator(String text, String textsmall) {
        // Uses the host activity's inflater, so the fragment must be attached; child 0 is expected
        // to be the main text and child 1 the small text.
        LinearLayout ll = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.indicator_textview, null);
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

    protected void setIndicatorText(int pos, String text) {
        // An out-of-range pos gives null from getChildAt and is ignored.
        LinearLayout ll = (LinearLayout) ll_indicators.getChildAt(pos);
        if (ll != null) {
            ((TextView) ll.getChildAt(0)).setText(text);
        }
    }

    protected void setIndicatorSmallText(int pos, String text) {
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

    protected void gotoPage(int pos) {
        // Sets the page and marks its indicator without waiting for the listener callback.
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
        // Recolors first, then hands the new position to the subclass.
        setCurrentIndicator(position);
        onPageChanged(position);
    }

    public abstract void onPageChanged(int position);

    private void setCurrentIndicator(int position) {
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
}
