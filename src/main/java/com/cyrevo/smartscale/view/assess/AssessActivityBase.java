/*
 * Shows one assessment report and lets the user share it as an image. setupViews makes this
 * activity the AssessView of a new presenter, asks it to load recordId, and builds the share
 * board; the presenter then calls back to fill the score, time and the two item lists. Choosing a
 * target on the board draws the whole scroll content into one bitmap and shares it. Share results
 * come back through a listener that holds the activity only weakly, and results returned through
 * onActivityResult are passed on to the share API.
 */
package com.cyrevo.smartscale.view.assess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.view.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.List;

public class AssessActivityBase extends BaseActivity implements AssessView {

    protected TextView titleText;
    protected ImageView backButton;
    protected ImageView shareButton;
    protected TextView healthScoreText;
    protected TextView healthLevelText;
    protected TextView healthScoreReadonlyText;
    protected LinearLayout notUpToStandardLayout;
    protected TextView notUpToStandardText;
    protected LinearLayout upToStandardLayout;
    protected TextView upToStandardText;
    protected TextView assessTimeText;
    protected ScrollView scrollContent;
    protected LinearLayout infoLayout;
    protected ImageView infoIcon;
    protected TextView infoText;
    protected RelativeLayout healthScoreLayout;
    protected RelativeLayout containerLayout;
    protected RelativeLayout rootLayout;

    /**
     * Built only in setupViews, so openShareBoard must not run before setupViews has.
     */
    private ShareAction shareAction;
    /**
     * One listener instance serves every share started from the board.
     */
    private UMShareListener shareListener;

    /**
     * Must be set before setupViews runs; a null or empty value makes the presenter show the
     * no-record panel instead of sending a request.
     */
    protected String recordId;

    private AssessPresenter presenter;

    /**
     * Requires every view field to be assigned already. Each call creates a new presenter, starts
     * a new load and rebuilds the share board.
     */
    protected void setupViews() {
        titleText.setText(R.string.hs_assess);
        backButton.setImageResource(R.drawable.hs_top_back_btn_selector);
        shareButton.setImageResource(R.drawable.hs_btn_share_selector);
        shareButton.setVisibility(View.VISIBLE);

        // The activity is both the Context and the AssessView that the presenter calls back.
        presenter = new AssessPresenter(this, this);
        Log.i("AssessActivity", String.format("recordId:%s", recordId));
        presenter.loadReport(recordId);

        shareListener = new ShareListener(this);
        // The board only lists three targets. The share itself happens in the click callback,
        // which builds a separate ShareAction for the chosen platform.
        shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform,
                                        SHARE_MEDIA share_media) {
                        // Full content height of the scroll view, used to render it into one bitmap
                        int height = 0;
                        // Summing the children's heights gives the full scrollable height rather
                        // than the visible one. For example, one child 3000 px tall inside a 1200
                        // px scroll view yields a 3000 px tall bitmap.
                        for (int index = 0; index < scrollContent.getChildCount(); index++) {
                            View view = scrollContent.getChildAt(index);
                            height += view.getHeight();
                        }
                        Log.d("AssessActivity","实际高度:"+height);
                        Log.d("AssessActivity"," 高度:"+scrollContent.getHeight());
                        // The width is the scroll view's own width. If nothing has been laid out
                        // yet, the height is 0 and Bitmap.createBitmap throws
                        // IllegalArgumentException.
                        Bitmap bitmap = Bitmap.createBitmap(scrollContent.getWidth(), height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // The fill is set before drawing so the image has an opaque background
                        // behind the content. The colour stays on the view after the capture.
                        scrollContent.setBackgroundColor(Color.parseColor("#FF00be3a"));
                        scrollContent.draw(canvas);
                        UMImage image = new UMImage(AssessActivityBase.this, bitmap);
                        image.compressStyle = UMImage.CompressStyle.QUALITY;
                        // Success, error and cancel for this share are all reported to
                        // shareListener.
                        new ShareAction(AssessActivityBase.this).withMedia(image).setPlatform(share_media).setCallback(shareListener).share();
                    }
                });
    }

    @Override
    protected boolean onBackKeyPressed() {
        return false;
    }

    /**
     * Only opens the board built in setupViews; the logged button size has no effect on the flow.
     */
    protected void openShareBoard() {
        Log.i("AssessActivity",
                String.format("%s,%s", backButton.getHeight(), backButton.getWidth()));

        shareAction.open();
    }

    @Override
    public void showScore(float score, int levelTextRes, int levelBackgroundRes, int levelBgColor) {
        // The float is printed with String.valueOf, so a score of 85 shows as "85.0".
        healthScoreText.setText(String.valueOf(score));
        healthLevelText.setText(levelTextRes);
        healthLevelText.setBackgroundResource(levelBackgroundRes);
        rootLayout.setBackgroundColor(levelBgColor);
    }

    @Override
    public void showContent() {
        // The content and info panels are exclusive: showContent and showInfo always make one
        // visible and the other GONE.
        infoLayout.setVisibility(View.GONE);
        scrollContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInfo(int logoRes, int textRes) {
        infoLayout.setVisibility(View.VISIBLE);
        scrollContent.setVisibility(View.GONE);
        infoIcon.setImageResource(logoRes);
        infoText.setText(textRes);
    }

    @Override
    public void showAssessTime(String time) {
        assessTimeText.setText(time);
    }

    @Override
    public void showUpToStandardItems(List<AssessItems.AssessItem> items) {
        // The count is the list size. Rows are appended to whatever the layout already holds.
        upToStandardText.setText(String.valueOf(items.size()));

        for (AssessItems.AssessItem item : items) {
            // The row is inflated against the layout only for its layout params and is not
            // attached, so addView attaches it.
            AssessItemViews.ItemViewHolder itemViewHolder = AssessItemViews
                    .createViewHolder(this, upToStandardLayout, item);
            upToStandardLayout.addView(itemViewHolder.itemView);
        }
    }

    @Override
    public void showNotUpToStandardItems(List<AssessItems.AssessItem> items) {
        notUpToStandardText.setText(String.valueOf(items.size()));
        for (AssessItems.AssessItem item : items) {
            AssessItemViews.ItemViewHolder itemViewHolder = AssessItemViews
                    .createViewHolder(this, notUpToStandardLayout, item);
            notUpToStandardLayout.addView(itemViewHolder.itemView);
        }
    }

    /**
     * Static and weakly referencing, so a pending share callback does not keep a finished activity
     * reachable. If the activity has been collected, each callback does nothing.
     */
    private static final class ShareListener implements UMShareListener {
        private WeakReference<AssessActivityBase> activityRef;

        private ShareListener(AssessActivityBase activity) {
            activityRef = new WeakReference<AssessActivityBase>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            AssessActivityBase activity = activityRef.get();
            if (activity != null) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            AssessActivityBase activity = activityRef.get();
            if (activity != null) {
                // The throwable's message is concatenated into the toast; a null message prints as
                // "null".
                Toast.makeText(activity, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            AssessActivityBase activity = activityRef.get();
            if (activity != null) {
                Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // super runs first so BaseActivity keeps its own handling; the share API then gets the
        // result so it can finish flows that went through another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
