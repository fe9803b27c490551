/*
 * Feeds a ViewPager one inflated view per QuoteData, adding the view to the container itself and
 * using that view as the page key. Building the last page signals the listener to fetch more.
 * After the list grows, the pager rebuilds all pages.
 */
package home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.QuoteData;

/**
 * One page a quote (its text and author); making the last page asks the listener for more.
 */
public class QuotePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<QuoteData> quotes;
    private final QuoteLoadListener listener;

    public interface QuoteLoadListener {
        void onCustomLoadMore();
    }

    public QuotePagerAdapter(Context context, ArrayList<QuoteData> quotes, QuoteLoadListener listener) {
        this.context = context;
        this.quotes = quotes;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.slot_quote, container, false);
        ((TextView) view.findViewById(R.id.tv_quote)).setText(quotes.get(position).getDescription());
        ((TextView) view.findViewById(R.id.tv_author)).setText(quotes.get(position).getTitle());
        container.addView(view);
        // Fires each time the last page is built, so a rebuild after a list change can ask again.
        // With a single quote, the first page already triggers it.
        if (position == quotes.size() - 1) {
            listener.onCustomLoadMore();
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page identity is the view itself, matching what instantiateItem returns.
        return view == object;
    }

    /** Pages are made again after the list changes. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
