/*
 * Click handler for a menu entry that opens the product screen for result with request code -1,
 * using the main activity as the launching context.
 */
package com.cyrevo.smartscale.view.main;

import android.view.View;

import com.cyrevo.smartscale.view.buy.ProductShowActivity_;

final class ProductClickListener implements View.OnClickListener {
    private final MainActivityBase activity;

    private ProductClickListener(MainActivityBase activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivityBase activity) {
        return new ProductClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        ProductShowActivity_.newIntentBuilder(this.activity).startForResult(-1);
    }
}
