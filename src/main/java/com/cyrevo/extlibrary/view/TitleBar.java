/*
 * Inflates a title bar layout into itself and keeps references to its left button area, centre
 * area and right button area. Callers then change text, images, listeners and visibility through
 * the setters instead of looking the views up themselves. Both constructors run init, which must
 * finish before any setter is used, because every setter uses the cached views. The context is
 * kept to resolve string and drawable ids. Several text setters cut strings longer than five
 * characters, while the setAll variants pass text through unchanged.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;

/**
 * 全局标题栏
 */
public class TitleBar extends RelativeLayout {
    /**
     * RelativeLayout 标题父级布局
     */
    private RelativeLayout topbar;

    /**
     * LinearLayout 左按钮的布局
     */
    private LinearLayout btntitlebarleftlayout;

    /**
     * LinearLayout 中间布局
     */
    private LinearLayout lilcenterlayout;

    /**
     * LinearLayout 右按钮的布局
     */
    private LinearLayout btntitlebarrightlayout;

    /**
     * ImageView 左按钮
     */
    public ImageView btntitlebarleft;

    /**
     * ImageView 右按钮
     */
    public ImageView btntitlebarright;

    /**
     * TextView 中间
     */
    public TextView txtcenter;

    /**
     * TextView 右按钮
     */
    public TextView txttitlebarright;

    /**
     * Used by the setters that take resource ids; set in init.
     */
    private Context context;

    private static final String NAMESPACE = "com.cyrevo.extlibrary.view.titleBar";

    public TitleBar(Context context) {
        super(context);
        this.init(context);
    }

    public TitleBar(Context context, AttributeSet _attrs) {
        super(context, _attrs);
        this.init(context);
    }

    /**
     * 初始化 初始化主标题栏
     */
    private void init(Context context) {
        this.context = context;
        // Attaching to this view makes the inflated layout its child, so the findViewById calls
        // below search that layout.
        LayoutInflater.from(context).inflate(R.layout.title_bar_view, this, true);
        this.topbar = (RelativeLayout) this.findViewById(R.id.topbar);
        // 左按钮的布局
        this.btntitlebarleftlayout = (LinearLayout) this.findViewById(R.id.btntitlebarleftlayout);
        // 中间布局
        this.lilcenterlayout = (LinearLayout) this.findViewById(R.id.lilcenterlayout);
        // 右按钮的布局
        this.btntitlebarrightlayout = (LinearLayout) this
                .findViewById(R.id.btntitlebarrightlayout);
        // 左按钮
        this.btntitlebarleft = (ImageView) this.findViewById(R.id.btntitlebarleft);
        // 右按钮
        this.btntitlebarright = (ImageView) this.findViewById(R.id.btntitlebarright);
        // 中间
        this.txtcenter = (TextView) this.findViewById(R.id.txtcenter);
        // 右按钮文字
        this.txttitlebarright = (TextView) this.findViewById(R.id.txttitlebarright);

    }

    /**
     * 在标题栏中间添加自定义View，替换中间的TextView
     */
    public void addChildViewToCenterLayout(View v) {
        // Only the default title text is removed. Later setters on txtcenter still update that
        // detached TextView, and a second call adds another view next to the first custom one.
        this.lilcenterlayout.removeView(txtcenter);
        this.lilcenterlayout.addView(v);
    }

    /**
     * 设置完整文字到中间TextView，不做截断
     *
     * @param text
     */
    public void setAllTextToCenterTextView(String text) {
        this.txtcenter.setText(text);
    }

    /**
     * 设置完整文字到右按钮TextView，不做截断
     *
     * @param text
     */
    public void setAllTextToRightButtonTextView(String text) {
        this.txttitlebarright.setText(text);
    }

    /**
     * 设置背景到右按钮Layout
     *
     * @param resid
     */
    public void setBackgroundToRight(int resid) {
        // Applies to the whole right layout, not to the image inside it, unlike
        // setBackgroundToRightButtonImg.
        this.btntitlebarrightlayout.setBackgroundDrawable(context.getResources()
                .getDrawable(resid));
    }

    /**
     * 设置图片到右按钮ImageView
     *
     * @param resid
     */
    public void setBackgroundToRightButtonImg(int resid) {
        this.btntitlebarright.setImageDrawable(context.getResources().getDrawable(resid));
    }

    /**
     * 设置点击监听事件到中间TextView
     *
     * @param onClickListener
     */
    public void setClickListenerToCenterTextView(OnClickListener onClickListener) {
        this.txtcenter.setOnClickListener(onClickListener);
    }

    /**
     * 设置点击监听事件到左按钮
     *
     * @param onClickListener
     */
    public void setClickListenerToLeftButton(OnClickListener onClickListener) {
        // The listener goes on the enclosing layout, so a tap anywhere in the left area counts,
        // not only a tap on the image.
        this.btntitlebarleftlayout.setOnClickListener(onClickListener);
    }

    /**
     * 设置点击监听事件到右按钮
     *
     * @param onClickListener
     */
    public void setClickListenerToRightButton(OnClickListener onClickListener) {
        // As with the left button, the whole right layout is the click target.
        this.btntitlebarrightlayout.setOnClickListener(onClickListener);
    }

    /**
     * 设置图片到左按钮
     *
     * @param resid
     */
    public void setResourceToLeft(int resid) {
        this.btntitlebarleft.setImageDrawable(context.getResources().getDrawable(resid));
    }

    /**
     * 设置文字到中间TextView string.xml 中的ID
     *
     * @param txtcenter
     */
    public void setTextToCenterTextView(int txtcenter) {
        // Resolves the string and routes it through the String overload, so the five-character cut
        // applies here as well.
        this.setTextToCenterTextView(context.getResources().getString(txtcenter));
    }

    /**
     * 设置文字到中间TextView，TextView默认显示为5个字，超过5个字的加省略号显示
     *
     * @param str
     */
    public void setTextToCenterTextView(String str) {
        // Null and empty strings skip the cut and go straight to setText. Example: "ABCDEFG" has
        // seven characters and becomes "ABCDE...", while "ABCDE" is shown as is.
        if (str != null && str.length() > 0) {
            if (str.length() > 5) {
                str = str.substring(0, 5) + "...";
            }
        }
        this.txtcenter.setText(str);
    }

    /**
     * 设置文字到右按钮TextView string.xml 中的ID
     *
     * @param txttitlebarright
     */
    public void setTextToRightButton(int txttitlebarright) {
        // The id is passed to TextView.setText(int), which looks up the string itself, so unlike
        // setTextToRightButtonTextView(int) no cutting happens.
        this.txttitlebarright.setText(txttitlebarright);
    }

    /**
     * 设置文字到右按钮TextView
     *
     * @param str
     */
    public void setTextToRightButton(String str) {
        this.txttitlebarright.setText(str);
    }

    /**
     * 设置文字到右按钮TextView string.xml 中的ID
     *
     * @param txttitlebarright
     */
    public void setTextToRightButtonTextView(int txttitlebarright) {
        this.setTextToRightButtonTextView(context.getResources().getString(txttitlebarright));
    }

    /**
     * 设置文字到右按钮TextView，TextView默认显示为5个字，超过5个字的加省略号显示
     *
     * @param str
     */
    public void setTextToRightButtonTextView(String str) {
        // Same rule as the centre title: more than five characters keeps the first five plus
        // "...", and null or empty is set unchanged.
        if (str != null && str.length() > 0) {
            if (str.length() > 5) {
                str = str.substring(0, 5) + "...";
            }
        }
        this.txttitlebarright.setText(str);
    }

    /**
     * 设置Topbar为透明
     *
     * @param isTransparent
     */
    public void setTopbarTransparent(boolean isTransparent) {
        // Passing false leaves the current background as it is; it does not restore an earlier
        // one.
        if (isTransparent) {
            this.topbar.setBackgroundResource(R.drawable.transparent_background);
        }
    }

    /**
     * 设置中间TextView的Visibility
     *
     * @param visibility
     */
    public void setVisibilityToCenterTextView(int visibility) {
        this.txtcenter.setVisibility(visibility);
    }

    /**
     * 设置左按钮的Visibility
     *
     * @param visibility
     */
    public void setVisibilityToLeftButton(int visibility) {
        // Hides or shows the whole left area, so the image and its click target change together.
        this.btntitlebarleftlayout.setVisibility(visibility);
    }

    /**
     * 设置右按钮的Visibility
     *
     * @param visibility
     */
    public void setVisibilityToRightButton(int visibility) {
        this.btntitlebarrightlayout.setVisibility(visibility);
    }

    /**
     * 设置右按钮图片的Visibility
     *
     * @param visibility
     */
    public void setVisibilityToRightButtonImg(int visibility) {
        // Affects only the image, leaving the right layout and its listener in place.
        this.btntitlebarright.setVisibility(visibility);
    }

    /**
     * 设置右按钮文字的Visibility
     *
     * @param visibility
     */
    public void setVisibilityToRightButtonTxt(int visibility) {
        this.txttitlebarright.setVisibility(visibility);
    }
}
