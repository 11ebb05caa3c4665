/*
 * Shows a horizontal ruler for picking a weight and turns the scroll offset into that weight and
 * its calories. Each scroll of ScaleplateScrollView calls onScrollChanged, which stores the weight
 * and refreshes both texts; getWeight and getCalories read that stored state. setBaseWeight moves
 * the ruler to a start weight, and setCalories sets the factor that weight is multiplied by.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.utils.MetricsUtil;

public class AddAdjustGram extends LinearLayout implements ScaleplateScrollView.OnScrollChangedListener{
	private final static String TAG =AddAdjustGram.class.getSimpleName();
	private ScaleplateScrollView mScaleplateScrollView = null;
	private ScaleplateView mScaleplateView = null;
	private TextView txtexplain=null;
	private TextView txttotalcalorie=null;
	private Button btncountersign=null;
	private float weight=100f;//显示的重量，默认是100g;
	private double calories=0;//100克对应的热量
	private float unitLength=0f;//刻度与刻度之间的距离
	private String unit="克";//单位
	
	public AddAdjustGram(Context context){
		super(context);
		init(context);
	}
	
	public AddAdjustGram(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
		init(context);
	}	
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.add_adjust_gram_view,this,true);
		txtexplain=(TextView)findViewById(R.id.txtexplain);
		txttotalcalorie=(TextView)findViewById(R.id.txttotalcalorie);
		btncountersign=(Button)findViewById(R.id.btncountersign);
		mScaleplateScrollView = (ScaleplateScrollView)findViewById(R.id.mScaleplateScrollView);
		mScaleplateView = (ScaleplateView)findViewById(R.id.mScaleplateView);
		// This is read once here. The layout gives the ruler the paddings that setTotalLenght's
		// redraw sets, so the spacing stays the same.
		unitLength=mScaleplateView.getUnitLength();
		mScaleplateScrollView.setOnScrollChangedListener(this);
		mScaleplateScrollView.setHorizontalFadingEdgeEnabled(false);//没有渐变边框
		Log.v(TAG,"unitLength="+unitLength);	
	}
	
	public float getCalories(){//获取当前的热量
		Log.v(TAG,"calories="+calories+",weight="+weight+",big calories="+String.format("%.1f",calories*weight));
		// Locale.US keeps '.' as the decimal separator so Float.parseFloat can read the
		// one-decimal text back. Example: calories 1.3 and weight 123.4 give 160.42, returned as
		// 160.4.
		return Float.parseFloat(String.format(Locale.US,"%.1f",calories*weight));
	}
	
	public float getWeight(){//获取当前重量
		return weight;
	}

	@Override
	public void onScrollChanged(int scrollX) {// 根据刻度尺的位置得到当前的重量
		// Ticks are unitLength pixels apart, so the offset divided by it is the weight. Example:
		// unitLength 10 and scrollX 1234 give 123.4.
		weight=Float.parseFloat(String.format(Locale.US,"%.1f",scrollX/unitLength));
		txtexplain.setText(weight+unit);
		setTextToTotalCalorie("共"+String.format("%.1f",calories*weight)+"大卡");
	}
	
	public void setBaseWeight(final int weight){//设置默认显示的重量
		this.weight=weight;
		// Posted so the scroll runs after layout. scrollBy is relative, so it lands on the weight
		// only from offset 0; the scroll then fires onScrollChanged, which recomputes weight.
		// Example: weight 100 and unitLength 10 move 1000 px.
		mScaleplateScrollView.post(new Runnable() { 
	        public void run() { 
	        	mScaleplateScrollView.scrollBy((int)(weight*unitLength), 0);
	        } 
	    }); 
	}
	
	public void setCalories(double calories){//设置100g所对应的热量
		// The current weight goes into MetricsUtil.valueCount, so the stored factor depends on
		// whether setBaseWeight ran first. The total text refreshes only on the next scroll.
		this.calories=MetricsUtil.valueCount(calories,weight,"/");
	}
	
	public void setClickToCountersign(View.OnClickListener l){//设置确定按钮点击事件
		btncountersign.setOnClickListener(l);
	}
	
	public void setTextToTotalCalorie(int resid){//设置计算的总热量
		txttotalcalorie.setText(resid);
	}
	
	public void setTextToTotalCalorie(String text){//设置计算的总热量
		txttotalcalorie.setText(text);
	}
	
	public void setTotalLenght(int intervaldp,int lengthdp,int linenumber){//重新绘制刻度尺长短
		mScaleplateView.reDraw(intervaldp,lengthdp,linenumber);
	}
	
	public void setUnit(String unit){//设置刻度的单位
		this.unit=unit;
	}
}
