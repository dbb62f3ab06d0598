/*
 * Shows a swipeable banner of pictures from a list of AdImgBean, with a row of dot views and a
 * title line that follow the current page. show() builds one full-size ImageView and one dot per
 * bean, loads each picture through the shared ImageLoader using display options from the hosting
 * TTSActivity, marks the first dot and title, then installs an adapter over the built image list.
 * The page-change listener re-marks the dots and title on every selection. Click and item-click
 * listeners are routed through the pager's touch callbacks, and item touches index the image list
 * that show() builds.
 */
package com.melritix.trip.utils.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;

import java.util.ArrayList;

/**
 * 广告组件类
 */
public class AdImgView extends RelativeLayout {

    private LinearLayout ll_Points;
    private TextView tv_Text;
    private AdViewPager mViewpager;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Kept to be cast to TTSActivity in show(), so any bean with a non-blank picture URL needs
     * this view created with a TTSActivity context.
     */
    private final Context context;
    /**
     * The three lists run in parallel: index i of each list belongs to bean i.
     */
    private ArrayList<AdImgBean> list;
    private ArrayList<View> mPointViews;
    private ArrayList<View> mImgViews;

    public AdImgView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AdImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated layout directly under this RelativeLayout.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_adimg, this);
        // In the layout editor preview the lookups and listener are skipped, so the fields stay
        // null there.
        if (!isInEditMode()) {
            mViewpager = new AdViewPager(getContext());
            tv_Text = (TextView) v.findViewById(R.id.tv_title);
            mViewpager = (AdViewPager) v.findViewById(R.id.customview);
            ll_Points = (LinearLayout) v.findViewById(R.id.ll_Points);
            mViewpager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
        }
    }

    /**
     * Registers the listener twice: touches on the pager report this view as the clicked source,
     * and ordinary clicks on the layout itself go through the superclass.
     */
    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        mViewpager.setOnSingleTouchListener(new AdViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch() {
                onClickListener.onClick(AdImgView.this);
            }
        });
        super.setOnClickListener(onClickListener);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        mViewpager.setOnItemTouchListener(new AdViewPager.OnItemTouchListener() {
            @Override
            public void onItemTouch(int position) {
                // The parent argument is always null, and the page views never get an id assigned,
                // so the id passed is View.NO_ID.
                onItemClickListener.onItemClick(null, mImgViews.get(position), position, mImgViews.get(position).getId());
            }
        });
    }

    /**
     * 显示广告
     */
    public void show(ArrayList<AdImgBean> list) {
        // Keeps the caller's list itself, so titles are read from it on later page changes.
        this.list = list;
        // Fresh lists and an emptied dot row on each call let show() be called again to replace
        // the whole banner.
        mImgViews = new ArrayList<View>();
        mPointViews = new ArrayList<View>();
        ll_Points.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String image_url = list.get(i).getPic();
            // A null, empty or whitespace-only URL leaves that ImageView blank, but its page and
            // dot are still added so indices keep matching the list.
            if (image_url != null && !image_url.trim().equals("")) {
                imageLoader.displayImage(image_url, imageView, ((TTSActivity) context).getDisplayImageOptions());
            }
            LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, five on each side of every dot.
            pointLp.setMargins(5, 0, 5, 0);
            ImageView pointView = new ImageView(getContext());
            pointView.setLayoutParams(pointLp);
            pointView.setBackgroundResource(R.drawable.point_default);
            mImgViews.add(imageView);
            mPointViews.add(pointView);
            ll_Points.addView(mPointViews.get(i));
        }
        // Selects the first page, dot and title; with an empty list the loop does not run and the
        // old title text stays.
        for (int i = 0; i < mPointViews.size(); i++) {
            if (i == 0) {
                mViewpager.setCurrentItem(i);
                mPointViews.get(i).setBackgroundResource(R.drawable.point_selected);
                tv_Text.setText(list.get(i).getTitle());
            } else {
                mPointViews.get(i).setBackgroundResource(R.drawable.point_default);
            }
        }
        // With zero or one page the dot row is hidden, and INVISIBLE still keeps its space in the
        // layout.
        if (mPointViews.size() <= 1) {
            ll_Points.setVisibility(View.INVISIBLE);
        } else {
            ll_Points.setVisibility(View.VISIBLE);
        }
        // The adapter is set only after both lists are complete, so getCount sees the final size.
        mViewpager.setAdapter(new MyPagerAdapter());
    }

    /**
     * Serves the prebuilt ImageViews as pages, adding each to the pager on demand and using the
     * view itself as the page key.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View v, int position, Object object) {
            // The page's own view: after show() the list may be a newer, shorter one.
            ((ViewPager) v).removeView((View) object);
        }

        @Override
        public int getCount() {
            return mImgViews.size();
        }

        @Override
        public Object instantiateItem(View v, int position) {
            ((ViewPager) v).addView(mImgViews.get(position));
            return mImgViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Recolors every dot on each selection; for example, selecting position 2 of 4 gives
            // dot 2 the selected drawable and its bean's title, and dots 0, 1 and 3 the default.
            for (int i = 0; i < mPointViews.size(); i++) {
                if (i == position) {
                    mViewpager.setCurrentItem(i);
                    mPointViews.get(i).setBackgroundResource(R.drawable.point_selected);
                    tv_Text.setText(list.get(i).getTitle());
                } else {
                    mPointViews.get(i).setBackgroundResource(R.drawable.point_default);
                }
            }
        }
    }

}
