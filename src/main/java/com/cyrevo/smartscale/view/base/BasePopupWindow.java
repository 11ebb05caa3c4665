/*
 * Base for bottom popups that fill the screen width, take focus and sit on a white background. The
 * constructor inflates the subclass's layout, applies the shared view adjustment and hands the
 * view to initContent. showAtBottom anchors the popup at the bottom centre of the anchor view's
 * window.
 */
package com.cyrevo.smartscale.view.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.smartscale.R;

/**
 * 基类PopupWindow
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected abstract void initContent(View view);

    protected abstract int getLayoutId();

    public final void showAtBottom(View v) {
        showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public BasePopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutId and initContent run inside this constructor, before the subclass's field
        // initializers, so implementations must not rely on subclass fields.
        View view = inflater.inflate(getLayoutId(), null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.hs_white)));

        WidgetUtils.adjustViews(view);

        initContent(view);
    }
}
