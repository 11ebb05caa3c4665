/*
 * Shows one food row: a name, a count text and a remote icon. Clicks and long clicks go to the
 * inner row layout, which also carries a position tag for the caller's listeners. The parameter
 * text is hidden from the start.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.remote.RemoteImageView;

public class FoodItemView extends LinearLayout{
	private TextView txtfoodname=null;
	private TextView txtfoodparam=null;
	private TextView txtfoodcount=null;
	private RemoteImageView imvfoodicon;
	private LinearLayout liladddiet=null;
	
	public FoodItemView(Context context) {
		super(context);
		init(context);
	}
	
	public FoodItemView(Context context, AttributeSet attribiteSet){
		super(context,attribiteSet);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.add_diet_list_item,this,true);
		liladddiet=(LinearLayout)findViewById(R.id.liladddiet);
		txtfoodname=(TextView)findViewById(R.id.txtfoodname);
		txtfoodparam=(TextView)findViewById(R.id.txtfoodparam);
		txtfoodcount=(TextView)findViewById(R.id.txtfoodcount);
		// The row layout holds no icon, so a 40dp icon goes in front of the texts here.
		imvfoodicon=new RemoteImageView(context);
		// Converts 40dp to pixels; density 2.0 gives 80 px, and the int cast drops any fraction.
		int side=(int)(40*getResources().getDisplayMetrics().density);
		liladddiet.addView(imvfoodicon,0,new LinearLayout.LayoutParams(side,side));
		txtfoodparam.setVisibility(View.GONE);
	}
	
	public void setBackgroundToLayout(int resid){
		liladddiet.setBackgroundResource(resid);
	}
	
	public void setClickToItemLayout(View.OnClickListener l){//设置item点击事件
		liladddiet.setOnClickListener(l);
	}
	
	public void setLongClickToItemLayout(View.OnLongClickListener l){//设置item长按点击事件
		liladddiet.setOnLongClickListener(l);
	}
	
	public void setResourceToFoodIcon(int resid){
		
	}
	
	public void setResourceToFoodIcon(Bitmap bitmap){
		imvfoodicon.setImageBitmap(bitmap);
	}
	
	public void setResourceToFoodIcon(String imageurl) {//设置食物小图标的url
		imvfoodicon.setImageUrl(imageurl);
	}
	
	/**
	 * Stored on the same layout that receives the click listeners, so a shared listener can read
	 * the row's position through v.getTag().
	 */
	public void setTagToItemLayout(int position){//设置item点击事件携带的tag参数内容
		liladddiet.setTag(position);
	}

	public void setTextToFoodCount(int resid){
		txtfoodcount.setText(resid);
	}
	
	public void setTextToFoodCount(String text){
		txtfoodcount.setText(text);
	}
	
	public void setTextToFoodName(int resid){//设置食物名称
		txtfoodname.setText(resid);
	}
	
	public void setTextToFoodName(String text){
		txtfoodname.setText(text);
	}
	
	/**
	 * Visibility takes View constants such as View.GONE or View.VISIBLE.
	 */
	public void setVisibilityToFoodCount(int visibility){//设置食物总热量的可视和不可视
		txtfoodcount.setVisibility(visibility);
	}
}
