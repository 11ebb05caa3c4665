/*
 * Menu click handler that starts the activity registered for the action "DietActivity" inside this
 * app's own package, passing the signed-in account's token along.
 */
package com.cyrevo.smartscale.view.main;

import android.content.Intent;
import android.view.View;

final class DietClickListener implements View.OnClickListener {
    private final MainActivityBase activity;

    private DietClickListener(MainActivityBase activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivityBase activity) {
        return new DietClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("DietActivity");
        // Setting the package limits intent resolution to this app.
        intent.setPackage(this.activity.getPackageName());
        // Reads presenter.account, so initialize must already have created the presenter before
        // any click arrives.
        intent.putExtra("account_token", this.activity.presenter.account.getAccount_token());
        this.activity.startActivity(intent);
    }
}
