/*
 * Binds the home list's slider card. The slides come from a static field that setSliderJson fills,
 * and updateSlider builds a fresh pager adapter over them, with one coloured title TextView per
 * slide. setSliderJson must run before updateSlider for any slides to show; until then the pager
 * is empty.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.SliderModel;

/**
 * The home list's slider card: a pager of the home JSON's slides, one title card each.
 */
public class CardSlider extends RecyclerView.ViewHolder {

    /** The slider of the last home JSON read (set off the main thread). */
    private static volatile SliderModel slider;
    private final ViewPager pager;

    public CardSlider(View itemView) {
        super(itemView);
        pager = itemView.findViewById(R.id.vp_slider);
    }

    public static void setSliderJson(Activity activity, SliderModel sliderModel) {
        slider = sliderModel;
    }

    public void updateSlider(Activity activity) {
        // A null slider or null list gives zero pages instead of a crash. The list is captured
        // once here, so a later setSliderJson only shows after the next updateSlider.
        List<HomeBeanData> slides = slider == null || slider.getList() == null ? new ArrayList<>() : slider.getList();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its TextView, so identity matches a view to its page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView slide = new TextView(activity);
                slide.setText(slides.get(position).getTitle());
                slide.setGravity(Gravity.CENTER);
                slide.setTextSize(22);
                slide.setTextColor(ContextCompat.getColor(activity, R.color.white));
                // Even positions get the primary colour and odd ones the accent: pages 0, 1 and 2
                // are primary, accent, primary.
                slide.setBackgroundColor(ContextCompat.getColor(activity, position % 2 == 0 ? R.color.colorPrimary : R.color.colorAccent));
                container.addView(slide);
                return slide;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
