/*
 * Wraps a minus button, a plus button, a confirm button and two texts for adjusting a count. It
 * keeps no count of its own: the owner passes in the click listeners and must write the new amount
 * and total back through setTextToAdjust and setTextToTotalCalorie after each click.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;

public class AddAdjustIndividual extends LinearLayout{
	private Button btnsubtract=null;
	private Button btnadd=null;
	private Button btncountersign=null;
	private TextView txttotalcalorie=null;
	private TextView txtadjust=null;
	
	public AddAdjustIndividual(Context context){
		super(context);
		init(context);
	}
	
	public AddAdjustIndividual(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
		init(context);
	}
	
	/**
	 * The layout must hold views with all five ids. Otherwise findViewById returns null and the
	 * first setter call on that view throws.
	 */
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.add_adjust_individual_view,this,true);
		btnsubtract=(Button)findViewById(R.id.btnsubtract);
		btnadd=(Button)findViewById(R.id.btnadd);
		btncountersign=(Button)findViewById(R.id.btncountersign);
		txttotalcalorie=(TextView)findViewById(R.id.txttotalcalorie);
		txtadjust=(TextView)findViewById(R.id.txtadjust);
	}
	
	public void setClickToAdd(View.OnClickListener l){//加号点击事件
		btnadd.setOnClickListener(l);
	}
	
	public void setClickToCountersign(View.OnClickListener l){//确定按钮点击事件
		btncountersign.setOnClickListener(l);
	}
	
	public void setClickToSubtract(View.OnClickListener l){//减号点击事件
		btnsubtract.setOnClickListener(l);
	}
	
	public void setTextToAdjust(int resid){//选择相应的数量大小
		txtadjust.setText(resid);
	}
	
	public void setTextToAdjust(String text){//选择相应的数量大小
		txtadjust.setText(text);
	}
	
	public void setTextToTotalCalorie(int resid){//设置计算的总热量
		txttotalcalorie.setText(resid);
	}
	
	public void setTextToTotalCalorie(String text){//设置计算的总热量
		txttotalcalorie.setText(text);
	}
}
