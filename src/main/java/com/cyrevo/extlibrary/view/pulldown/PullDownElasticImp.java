package com.cyrevo.extlibrary.view.pulldown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;

/**
 * Supplies a pull-down header. The constructor inflates a header layout and keeps its arrow,
 * progress bar, hint text and time text, and the interface methods forward to those views. The
 * layout is inflated without a parent, so the caller must add getElasticLayout() to its own
 * hierarchy. The reported height is a fixed 50 dip converted to pixels, not a measured value.
 */
public class PullDownElasticImp implements IPullDownElastic{

	private Context mContext;
	
	private ImageView arrowImageView;
    private int headContentHeight;
    private TextView lastUpdatedTextView;
    private ProgressBar progressBar;
    private View refreshView;
    private TextView tipsTextview;
	
    public PullDownElasticImp(Context mContext){
    	
    	this.mContext = mContext;
    	init();
    	
    }
    /** 
     * 根据手机的分辩率从 dp 的单位 转成为 px(像素) 
     */ 
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for nonnegative input: 50 dip
        // at density 2.75 gives 137.5 + 0.5 = 138.
        return (int) (dpValue * scale + 0.5f);
    }
    
    private void init(){
    	
    	refreshView = LayoutInflater.from(mContext).inflate(R.layout.xlistview_header, null);
		arrowImageView = (ImageView) refreshView .findViewById(R.id.xlistview_header_arrow);
		progressBar = (ProgressBar) refreshView .findViewById(R.id.xlistview_header_progressbar);
		tipsTextview = (TextView) refreshView .findViewById(R.id.xlistview_header_hint_textview);
		lastUpdatedTextView = (TextView) refreshView .findViewById(R.id.xlistview_header_time);
		headContentHeight = dip2px(mContext, 50f);
    }
	@Override
	public void changeElasticState(int state, boolean isBack) {
		
	}

	@Override
	public void clearAnimation() {
		// Animations from startAnimation and clearAnimation act on the arrow image only, not on
		// the whole header.
		arrowImageView.clearAnimation();
	}

	@Override
	public int getElasticHeight() {
		return headContentHeight;
	}

	@Override
	public View getElasticLayout() {
		return refreshView;
	}

	@Override
	public void setLastUpdateText(String text) {
		lastUpdatedTextView.setText(text);
	}

	@Override
	public void setTips(String text) {
		tipsTextview.setText(text);
	}

	@Override
	public void showArrow(int visibility) {
		arrowImageView.setVisibility(visibility);
	}

	@Override
	public void showLastUpdate(int visibility) {
		lastUpdatedTextView.setVisibility(visibility);
	}

	@Override
	public void showProgressBar(int visibility) {
		progressBar.setVisibility(visibility);
	}

	@Override
	public void startAnimation(Animation animation) {
		arrowImageView.startAnimation(animation);
	}

}
