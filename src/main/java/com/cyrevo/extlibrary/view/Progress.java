/*
 * Draws a progress bar with its percentage centered on top. setProgress rebuilds the text, and
 * onDraw paints it with a paint set up in each constructor.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.cyrevo.extlibrary.R;

public class Progress extends ProgressBar{
	Paint mPaint;
	String text="0%";//表示进度的文本
	public Progress(Context context){
		super(context);
		System.out.println("1");
		initText();
	}
	
	public Progress(Context context, AttributeSet attrs){
		super(context,attrs);
		System.out.println("3");
		initText();
	}
	
	public Progress(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		System.out.println("2");
		initText();
	}
	
	private float getTextSize(){
		return getResources().getDimension(R.dimen.ProgressTextSize);
	}

	private void initText() {// 初始化，画笔
		mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.progerssbar_color));
		mPaint.setTextSize(getTextSize());
	}
	
	private void setText(int progress){//设置进度显示的文本
		if(progress>=0){
			text=String.valueOf(progress)+"%";
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Rect rect = new Rect();//画笔包裹的文本
		mPaint.getTextBounds(text, 0, text.length(), rect);//Rect是一个实体类，它包括左右上下的点坐标；
		//这一步是存储text文本的边界
		int x = getWidth() / 2 - rect.centerX();
		// Text bounds lie above the baseline, so centerY is negative. For height 40 and bounds top
		// -12, bottom 0: centerY is -6 and y is 20+6=26.
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(text, x, y, mPaint);
	}
	
	@Override
	public synchronized void setProgress(int progress) {// 设置进度
		// The text changes before super.setProgress so the redraw it triggers shows the new value.
		// A negative progress keeps the old text.
		setText(progress);
		super.setProgress(progress);
		
	}
}
