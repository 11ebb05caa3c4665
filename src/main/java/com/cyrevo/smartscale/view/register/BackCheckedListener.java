/*
 * Reacts to the protocol checkbox being toggled by asking the form's VerifyCodeHelper to
 * re-evaluate the submit button.
 */
package com.cyrevo.smartscale.view.register;

import android.widget.CompoundButton;

final class BackCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterFormActivity activity;

    private BackCheckedListener(RegisterFormActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(RegisterFormActivity activity) {
        return new BackCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored; the validator added in initViews reads the checkbox state
        // directly.
        activity.formController.updateSubmitButton();
    }
}
