/*
 * Shows a swipeable set of product pages, each built from a downloaded picture, and keeps the
 * current page's buy link. setupViews requests the product list, and on arrival the subscriber
 * stores it and starts one ImageLoader per product; each loader posts its bitmap to handler with
 * the product index. The handler inflates a page per message and counts them. When the count
 * reaches the list size it sorts the pages by index, installs the pager adapter and sets buyUrl,
 * which the page listener then keeps in step with the selected page. products, pageViews,
 * loadedPages and buyUrl are only touched from the main thread.
 */
package com.cyrevo.smartscale.view.buy;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.ProductShow;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ProductShowBaseActivity extends BaseActivity {
    private final String TAG = "ProductShowActivity";

    protected ViewPager viewPager;
    protected TextView titleView;
    protected ImageView topRightIcon;
    /**
     * Null until every page is built; the subclass buy button does nothing while it is null.
     */
    String buyUrl;
    /**
     * Counts handled image messages.
     */
    int loadedPages = 0;
    LayoutInflater inflater = null;
    List<ProductShow> products = null;
    /**
     * Filled in arrival order, then sorted in place and handed to the adapter by reference.
     */
    private List<View> pageViews = new ArrayList();
    // Builds one page per downloaded image; the adapter is set once every product has a page
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message paramMessage) {
            switch (paramMessage.what) {
                default:
                    return;
                case 0:
            }
            // Text and number come from the product the picture belongs to (arg1), whatever the
            // order the downloads finish in; the pages are put in product order below.
            loadedPages = (1 + loadedPages);
            int index = paramMessage.arg1;
            Bitmap localBitmap = (Bitmap) paramMessage.obj;
            // Inflated without a parent; instantiateItem attaches it to the pager later.
            View localView = inflater.inflate(R.layout.hs_prodect_show_viewpager, null);
            ImageView localImageView = (ImageView) localView.findViewById(R.id.picture);
            TextView localTextView1 = (TextView) localView.findViewById(R.id.content);
            TextView localTextView2 = (TextView) localView.findViewById(R.id.title);
            TextView localTextView3 = (TextView) localView.findViewById(R.id.number);
            localImageView.setImageBitmap(localBitmap);
            localTextView1.setText(products.get(index).getDescribe());
            localTextView2.setText(products.get(index).getTitle());
            // Example: index 0 of three products reads 1/3.
            localTextView3.setText((index + 1) + "/" + products.size());
            // The tag carries the product index so the sort below can restore list order.
            localView.setTag(index);
            pageViews.add(localView);
            // Example: three products whose downloads finish as 2, 0, 1 reach loadedPages 3 on the
            // last message, and only then is the pager filled.
            if (loadedPages == products.size()) {
                // Sorting the tags 2, 0, 1 yields pages 0, 1, 2, so pager position equals product
                // index; subtracting tags cannot overflow because they are small non-negative
                // indices.
                Collections.sort(pageViews, (a, b) -> (Integer) a.getTag() - (Integer) b.getTag());
                viewPager.setAdapter(new ProductPagerAdapter(pageViews));
                viewPager.setCurrentItem(0);
                // Set directly from the first product to match the item just selected.
                buyUrl = products.get(0).getUrlBuy();
            }
        }
    };

    public final void setupViews() {
        ProductSubscriber localProductShowActivity = new ProductSubscriber();
        // Results are delivered on the main thread, so onNext runs after this method returns and
        // inflater is already set when the first image message arrives.
        DataApi.getProductList().observeOn(AndroidSchedulers.mainThread()).subscribe(localProductShowActivity);
        inflater = getLayoutInflater();
        titleView.setText(R.string.hs_prodect_device);
        // The icon is hidden but keeps its space in the top bar.
        topRightIcon.setVisibility(View.INVISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int paramAnonymousInt) {
            }

            @Override
            public final void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2) {
            }

            @Override
            public final void onPageSelected(int paramAnonymousInt) {
                // Position equals product index because the pages were sorted by tag.
                ProductShowBaseActivity.this.buyUrl = ProductShowBaseActivity.this.products.get(paramAnonymousInt).getUrlBuy();
            }
        });
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }

    private final class ProductSubscriber extends ApiCallback {
        private ProductSubscriber() {
        }

        @Override
        protected final void onFailure(int paramInt, String paramString) {
            Log.w("ProductShowActivity", String.format("%s:%s", paramInt, paramString));
            // Nothing is loaded on failure, so the pager stays empty and buyUrl stays null.
            ErrorMsgHelper.getInstance().showError(ProductShowBaseActivity.this, paramInt);
        }

        @Override
        public final void onNext(Object paramObject) {
            // Unchecked cast; the elements are used as ProductShow.
            List localList = (List) paramObject;
            Log.i("ProductShowActivity", localList.size() + "----------------");
            ProductShowBaseActivity.this.products = localList;
            // A null or empty list starts no downloads, so the completion check in handler never
            // runs. Otherwise each loader gets the product's list position, which comes back as
            // arg1.
            if ((ProductShowBaseActivity.this.products != null) && (ProductShowBaseActivity.this.products.size() > 0))
                for (int i = 0; i < ProductShowBaseActivity.this.products.size(); i++)
                    new ImageLoader(ProductShowBaseActivity.this, ProductShowBaseActivity.this.products.get(i).getImageUrl(), i).start();
        }
    }

    public final class ProductPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public ProductPagerAdapter(List<View> paramList) {
            pages = paramList;
        }

        @Override
        public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
            // Only detaches the view; it stays in pages and is reattached when the pager needs
            // that position again.
            paramViewGroup.removeView(pages.get(paramInt));
        }

        @Override
        public final int getCount() {
            return pages.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
            paramViewGroup.addView(pages.get(paramInt), 0);
            return pages.get(paramInt);
        }

        @Override
        public final boolean isViewFromObject(View paramView, Object paramObject) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return paramView == paramObject;
        }
    }
}
