/*
 * Shows a swipeable pager of pictures given as URL strings, opened at a chosen index, with a row
 * of dots marking the current one. onCreate reads the "pos" and "urls" extras, binds the views,
 * then builds the adapter and indicator. Each page change redraws the dots so the red one follows
 * the selected page.
 */
package com.torvanix.earhmony.ui.activity.loanList;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.adapter.PicsAdapter;
import com.torvanix.earhmony.ui.view.swipeBack.app.SwipeBackActivity;
import com.torvanix.earhmony.utils.AndroidUtils;

import java.util.List;

public class PicsAct extends SwipeBackActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.pic_pop_viewPager)
    ViewPager viewPager;
    @Bind(R.id.pic_pop_indicate_layout)
    LinearLayout indicateLayout;
    private int currentPos = 0;
    private PicsAdapter picsAdapter;

    private List<String> picUrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_pop_layout);

        ButterKnife.bind(this);

        // Default 0 opens at the first picture when no "pos" extra is sent; the "urls" list must
        // be present, because initView reads its size.
        currentPos = getIntent().getIntExtra("pos", 0);
        picUrList = getIntent().getStringArrayListExtra("urls");

        initView();
    }

    private void initView() {
        picsAdapter = new PicsAdapter(this, picUrList);
        viewPager.setAdapter(picsAdapter);
        viewPager.setCurrentItem(currentPos, true);

        AndroidUtils.addNavigation(this, indicateLayout, currentPos, picUrList.size(), R.drawable.gray_dot, R.drawable.red_dot);

        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        AndroidUtils.addNavigation(this, indicateLayout, position, picUrList.size(), R.drawable.gray_dot, R.drawable.red_dot);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
