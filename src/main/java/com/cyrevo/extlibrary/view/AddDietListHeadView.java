/*
 * Builds the header of a diet list: a title plus a wrapping row of food-type chips made from
 * FoodTypeModel entries. One setModelToTypeLayout variant gives every chip the caller's listener.
 * The other opens AddDietForType for the tapped type, passing the meal time. The remaining methods
 * restyle chips or toggle the header's sections.
 */
package com.cyrevo.extlibrary.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.activity.AddDietForType;
import com.cyrevo.extlibrary.model.FoodTypeModel;

import java.util.List;

public class AddDietListHeadView extends LinearLayout{
	private TextView txttitle=null;
	private LineWrapLayout lwltypelayout=null;
	private LinearLayout liltypelayout=null;
	private LinearLayout liltitlealllayout=null;
	private LinearLayout liltitletypelayout=null;
	
	public AddDietListHeadView(Context context){
		super(context);
		init(context);
	}
	
	public AddDietListHeadView(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.add_diet_list_head_view,this,true);
		liltitletypelayout=(LinearLayout)findViewById(R.id.liltitletypelayout);
		liltypelayout=(LinearLayout)findViewById(R.id.liltypelayout);
		liltitlealllayout=(LinearLayout)findViewById(R.id.liltitlealllayout);
		lwltypelayout=(LineWrapLayout)findViewById(R.id.lwltypelayout);
		lwltypelayout.setMarginRight(20);//字体水平方向之间的边距
		lwltypelayout.setMarginTop(20);//字体竖直方向距离上面文字的距离
		txttitle=(TextView)findViewById(R.id.txttitle);
	}
	
	/**
	 * Each child first gets green, and the first matching test below replaces it; the even test
	 * runs first. Example: index 0 is red, 1 green, 3 purple, 5 blue, 7 yellow, 15 purple.
	 */
	public void resetBackgroundColor(){//重置背景颜色
		for(int i=0;i<lwltypelayout.getChildCount();i++){
			lwltypelayout.getChildAt(i).setBackgroundResource(R.drawable.add_diet_type_green_style);
			if(i%2==0){
				lwltypelayout.getChildAt(i).setBackgroundResource(R.drawable.add_diet_type_red_style);
			}
			else if(i%3==0){
				lwltypelayout.getChildAt(i).setBackgroundResource(R.drawable.add_diet_type_purple_style);
			}
			else if(i%5==0){
				lwltypelayout.getChildAt(i).setBackgroundResource(R.drawable.add_diet_type_blue_style);
			}
			else if(i%7==0){
				lwltypelayout.getChildAt(i).setBackgroundResource(R.drawable.add_diet_type_yellow_style);
			}
			else if(i%9==0){
				lwltypelayout.getChildAt(i).setBackgroundResource(R.drawable.add_diet_type_pale_yellow_style);
			}
		}
	}
	
	/**
	 * Each chip's id is its list index and its tag is the model's typeId, so the shared listener
	 * can tell which chip was tapped. The section is made visible first so the chips can be seen.
	 */
	public void setModelToTypeLayout(Context context,List<FoodTypeModel> foodTypeModels,OnClickListener onClickListener){//设置typelayout模型
		if(liltypelayout.getVisibility()==View.GONE)
		liltypelayout.setVisibility(View.VISIBLE);
		// Clears the previous chips, so a repeated call replaces the row rather than adding to it.
		lwltypelayout.removeAllViews();
		for(int i=0;i<foodTypeModels.size();i++){
			FoodTypeModel foodTypeModel=foodTypeModels.get(i);
			TextView txtname=new TextView(context);
			txtname.setGravity(Gravity.CENTER);
			txtname.setBackgroundResource(R.drawable.choice_box);
			txtname.setTextSize(18);
			txtname.setTextColor(context.getResources().getColor(R.color.blue_new));
			txtname.setText(foodTypeModel.name);
			txtname.setTag(foodTypeModel.typeId);
			txtname.setPadding(20,5,20,5);
			txtname.setId(i);
			txtname.setOnClickListener(onClickListener);
			lwltypelayout.addView(txtname);
		}
	}
	
	/**
	 * Chips here get no id. Their click handler casts the tag back to String, so typeId must be a
	 * String or the tap throws.
	 */
	public void setModelToTypeLayout(final Context context,List<FoodTypeModel> foodTypeModels,final String addTime){//设置item模型
		if(liltypelayout.getVisibility()==View.GONE)
			liltypelayout.setVisibility(View.VISIBLE);
		lwltypelayout.removeAllViews();
		for(int i=0;i<foodTypeModels.size();i++){
			FoodTypeModel foodTypeModel=foodTypeModels.get(i);
			TextView txtname=new TextView(context);
			txtname.setGravity(Gravity.CENTER);
			txtname.setBackgroundResource(R.drawable.choice_box);
			txtname.setTextSize(18);
			txtname.setTextColor(context.getResources().getColor(R.color.blue_new));
			txtname.setPadding(20,5,20,5);
			txtname.setText(foodTypeModel.name);
			txtname.setTag(foodTypeModel.typeId);
			txtname.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					String typeId=(String)v.getTag();
					Intent intent=new Intent(context,AddDietForType.class);
					intent.putExtra("typeId",typeId);//食物类型
					intent.putExtra("addTime",addTime);//饮食的时间
					intent.putExtra("titleName",((TextView)v).getText().toString().trim());//类型名称
					// Starting an activity from a context that is not an Activity needs
					// FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}				
			});
			lwltypelayout.addView(txtname);
		}
	}
	
	/**
	 * Only the given view is restyled; the other chips keep whatever background they have.
	 */
	public void setOnclickBtnType(TextView view,Context context){//选中按钮
		view.setBackgroundResource(R.drawable.choice_box_blue);
		view.setTextColor(context.getResources().getColor(R.color.white_new));
	}
	
	public void setTextToTitle(int resid){//设置title的名称
		txttitle.setText(resid);
	}
	
	public void setTextToTitle(String text){//设置title的名称
		txttitle.setText(text);
	}
	
	public void setVisibilityToTitleAllLayout(int visibility){//设置type数据的可视和不可视
		liltitlealllayout.setVisibility(visibility);
	}
	
	public void setVisibilityToTitleTypeLayout(int visibility){//设置标题可视和不可视
		liltitletypelayout.setVisibility(visibility);
	}
	
	public void setVisibilityToTypeLayout(int visibility){//隐藏和显示typelayout
		liltypelayout.setVisibility(visibility);
	}
}
