/*
 * Activity screen where the user picks a serving unit and an amount for one food passed in the
 * launching intent, then confirms it. initWedgets reads the food, normalises its base weight, unit
 * and calories, and calls getButtons, which builds up to four unit buttons and auto-selects the
 * first. buttonClick highlights the chosen button and fills reladdtypelayout with a gram view
 * (flag 1) or a count view (flag 2). Confirming writes the selection into the shared food object,
 * broadcasts the finish action, opens AddDietMany and closes this screen. The receiver is
 * registered in initWedgets and unregistered in onDestroy.
 */
package com.cyrevo.extlibrary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.log.Log;
import com.cyrevo.extlibrary.model.FoodListModel;
import com.cyrevo.extlibrary.model.FoodUnitModel;
import com.cyrevo.extlibrary.remote.RemoteImageView;
import com.cyrevo.extlibrary.struct.ActivityBase;
import com.cyrevo.extlibrary.utils.MetricsUtil;
import com.cyrevo.extlibrary.view.AddAdjustGram;
import com.cyrevo.extlibrary.view.AddAdjustIndividual;
import com.cyrevo.extlibrary.view.TitleBar;

import java.util.List;
import java.util.Locale;

/**
 * 添加饮食---》添加食物--》饮食间餐-----》添加记录----》食物的规格和数量调整界面
 * 
 * @see ActivityBase
 */
public class FoodAddAdjust extends ActivityBase
{
	private static final String TAG = FoodAddAdjust.class.getSimpleName();
	/* 创建控件和布局部分 */
	private TitleBar     tibfoodadjust;
	private TextView     txtfoodname, txtfoodcalorie;
	private ImageView    imvknife;
	private TextView     txtknife;
	private RemoteImageView   imvfoodicon;

	/** 调整规格的布局 **/
	private RelativeLayout reladdtypelayout;

	/** 承载按钮的布局 */
	private LinearLayout   lilbuttonlayout;

	/** 全局变量部分 */

	/** 热量 */
	private int          calories      = 0;
	/** 分量 */
	private double number = 1;
	/** 食物单位,一般是 把、块、碗、杯、包等 */
	private String       unit          = "";
	/** 食物图片url */
	private String       imageUrl      = "";
	/** 按固定分量KCAL的基数 */
	private int          baseWeight    = 100;

	/** 食物单位 */
	private List<FoodUnitModel> foodUnitList = null;
	private FoodListModel food = null;
	/**食物单位的id*/
	private int unitId;
	/**执行此界面的上一个界面得到数值代码*/
	private int fatherView = 1;
	/**加餐的时间*/
	private String addTime = "";

	/**
	 * Closes this screen when the finish action arrives; the confirm handlers below send that same
	 * action, so other open listeners close too.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if ("com.ubunta.action.adddiet_split_adjust_finish".equals(action))
			{
				FoodAddAdjust.this.finish();
			}
		}

	};

	/**
	 * Each path through initWedgets ends in a call here, which the unregister in onDestroy pairs
	 * with.
	 */
	private void register()
	{
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.ubunta.action.adddiet_split_adjust_finish");
		this.registerReceiver(receiver, filter);
	}

	private void unRegister()
	{
		this.unregisterReceiver(receiver);
	}

	@Override
	protected int getLayoutId()
	{

		return R.layout.food_add_adjust;
	}

	/**
	 * Returning false reports the message as not handled.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{

		return false;
	}

	/**
	 * The knife views are routed to onClick, where only the title bar's left button id triggers an
	 * action.
	 */
	@Override
	protected void initListens()
	{
		txtknife.setOnClickListener(this);
		tibfoodadjust.setClickListenerToLeftButton(this);
		imvknife.setOnClickListener(this);
	}

	@Override
	protected void initWedgets()
	{

		tibfoodadjust = (TitleBar) this.findViewById(R.id.tibfoodadjust);
		txtfoodname = (TextView) this.findViewById(R.id.txtfoodname);
		txtfoodcalorie = (TextView) this.findViewById(R.id.txtfoodcalorie);
		imvknife = (ImageView) this.findViewById(R.id.imvknife);
		txtknife = (TextView) this.findViewById(R.id.txtknife);
		reladdtypelayout = (RelativeLayout) this.findViewById(R.id.reladdtypelayout);
		lilbuttonlayout = (LinearLayout) this.findViewById(R.id.lilbuttonlayout);
		tibfoodadjust.setTextToCenterTextView(R.string.food_param);
		tibfoodadjust.setVisibilityToRightButton(View.INVISIBLE);
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			// A missing food skips getButtons entirely, so no unit views are built and the screen
			// stays open showing only the title bar.
			this.food = (FoodListModel) extras.get("food");
			this.fatherView = extras.getInt("fatherView");
			this.addTime = extras.getString("addTime", "");
			if (this.food == null)
			{
				Log.v(TAG, "food is null");
				this.register();
				return;
			}
			// A zero or negative base weight falls back to 100, which keeps the division in
			// buttonClick away from zero.
			this.baseWeight = this.food.baseWeight <= 0 ? 100 : this.food.baseWeight;
			this.txtfoodname.setText(this.food.name);
			// The literal text "null" is treated like a missing unit and replaced with "份".
			this.unit = this.food.unit != null && !"null".equals(this.food.unit) ? this.food.unit : "份";
			if (this.food.imageUrl != null && this.food.imageUrl.length() > 0) this.imageUrl = this.food.baseUrl + this.food.imageUrl;
			// NaN becomes 0 so the later calorie maths and the formatted text stay numeric.
			this.calories = Float.isNaN(this.food.getBigCalories()) ? 0 : (int) this.food.getBigCalories();
			this.foodUnitList = this.food.foodUnit;
			if (this.foodUnitList != null && this.foodUnitList.size() > 0)
			{
				// When units exist, the first unit's metric replaces the food's own unit.
				this.unit = this.foodUnitList.get(0).metric != null && !"null".equals(this.foodUnitList.get(0).metric) ? this.foodUnitList.get(0).metric : "份";
			}

		}

		this.getButtons();

		this.register();
	}

	/**
	 * 添加食物调整界面,动态按钮
	 */
	private void getButtons()
	{
		// Without units there is nothing to choose, so the screen shows a message and closes
		// itself.
		if (this.foodUnitList == null || this.foodUnitList.size() <= 0)
		{
			Toast.makeText(FoodAddAdjust.this, "食物单位为空,请重新加载", Toast.LENGTH_LONG).show();
			FoodAddAdjust.this.finish();
			return;
		}
		this.lilbuttonlayout.removeAllViews();
		int size = this.foodUnitList.size();
		// At most the first four units get buttons; later entries are never shown.
		size = size > 4 ? 4 : size;
		for (int i = 0; i < size; i++)
		{
			final FoodUnitModel foodUnit = this.foodUnitList.get(i);
			if (foodUnit == null)
			{
				Toast.makeText(FoodAddAdjust.this, "食物第" + i + "个单位为空", Toast.LENGTH_LONG).show();
			}
			else
			{
				Button button = new Button(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1;
				button.setPadding(0, MetricsUtil.dip2px(this, 10), 0, MetricsUtil.dip2px(this, 10));
				// The id is the unit's list index, which setButtonStyle compares with each
				// button's child position to decide which one to highlight.
				button.setId(i);
				button.setLines(1);
				button.setText("按" + foodUnit.metric);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
				if (i == 0)
				{
					button.setBackgroundColor(this.getResources().getColor(R.color.white_new));
					button.setTextColor(Color.rgb(66, 60, 60));
					// Selecting the first unit here builds its adjust view at once, so the screen
					// opens with a calorie figure already shown.
					this.buttonClick(foodUnit, i);
				}
				else
				{
					layoutParams.setMargins(2, 0, 0, 0);
					button.setBackgroundResource(R.drawable.transparent_background);
					button.setTextColor(this.getResources().getColor(R.color.white_new));
				}
				button.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						FoodAddAdjust.this.buttonClick(foodUnit, view.getId());
					}
				});
				button.setLayoutParams(layoutParams);
				this.lilbuttonlayout.addView(button);
			}
		}
	}


	/**
	 * 点击按钮高亮按钮布局
	 */
	private void buttonClick(FoodUnitModel foodUnit, int id)
	{
		this.setButtonStyle(id);
		if (foodUnit == null)
		{
			Log.v(TAG, "id=" + id + "的食物单位为空");
			return;
		}
		this.unitId = foodUnit.id;
		// Calories per unit are scaled from the per-base-weight value, for example calories 135,
		// baseWeight 100, quality 30 gives 1.35 × 30 = 40.5. Formatting with Locale.US keeps a dot
		// as the decimal mark, so parseDouble can read the result back.
		double q_ca = Double.parseDouble(String.format(Locale.US, "%.1f", (float) this.calories / this.baseWeight * foodUnit.quality));
		Log.v(TAG, "calories=" + this.calories + ",baseWeight=" + this.baseWeight + ",foodUnit.quality=" + foodUnit.quality + ",q_ca=" + q_ca + ",selected unitId=" + this.unitId);
		switch (foodUnit.flag)
		{
		case 1:
			this.txtfoodcalorie.setText(q_ca + "大卡/" + foodUnit.metric);
			final AddAdjustGram gram = new AddAdjustGram(this.getApplicationContext());
			gram.setTotalLenght(foodUnit.min, foodUnit.max, foodUnit.scale);
			// The gram view gets a base weight of 1 and q_ca as its calorie value, so its own
			// figures are in terms of one selected unit.
			gram.setBaseWeight(1);
			gram.setUnit(foodUnit.metric);
			gram.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Log.v(TAG, "min=" + foodUnit.min + ",max=" + foodUnit.max + ",scale=" + foodUnit.scale);
			gram.setTextToTotalCalorie("共" + q_ca + "大卡");
			gram.setCalories(q_ca);
			gram.setClickToCountersign(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					if (FoodAddAdjust.this.food != null)
					{
						// The chosen weight, unit id and display text are written into the food
						// object, which is then sent both in the broadcast and to AddDietMany.
						FoodAddAdjust.this.food.selectedCount = gram.getWeight();
						FoodAddAdjust.this.food.unitId = foodUnit.id;
						FoodAddAdjust.this.food.selectedUnit = gram.getWeight() + foodUnit.metric + " " + gram.getCalories() + "大卡";
						Log.v(TAG, "selectedCount=" + gram.getWeight() + ",selectedUnit=" + (gram.getWeight() + foodUnit.metric + " " + gram.getCalories() + "大卡") + ",selectedUnitId="
								+ foodUnit.id);
						Intent intent = new Intent("com.ubunta.action.adddiet_split_adjust_finish");
						intent.putExtra("food", FoodAddAdjust.this.food);
						FoodAddAdjust.this.sendBroadcast(intent);
						Intent intent1 = new Intent(FoodAddAdjust.this.getApplicationContext(), AddDietMany.class);
						intent1.putExtra("food", FoodAddAdjust.this.food);
						intent1.putExtra("fatherView", FoodAddAdjust.this.fatherView);
						intent1.putExtra("addTime", FoodAddAdjust.this.addTime);
						FoodAddAdjust.this.startActivity(intent1);
						FoodAddAdjust.this.finish();

						return;
					}
				}
			});
			reladdtypelayout.removeAllViews();
			reladdtypelayout.addView(gram);
			break;
		case 2:
			this.txtfoodcalorie.setText(q_ca + "大卡/" + foodUnit.metric);
			final AddAdjustIndividual individual = new AddAdjustIndividual(this.getApplicationContext());
			individual.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The count view starts from the number field, which buttonClick does not reset, so a
			// count set under one unit carries over when another unit is picked.
			individual.setTextToTotalCalorie("共" + MetricsUtil.valueCount(q_ca, this.number, "*") + "大卡");
			individual.setTextToAdjust(this.number + foodUnit.metric);
			individual.setClickToAdd(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					// Each press raises the count by one step through MetricsUtil.valueCount and
					// refreshes both the total and the count label.
					FoodAddAdjust.this.number = MetricsUtil.valueCount(FoodAddAdjust.this.number, 1, "+");
						individual.setTextToTotalCalorie("共" + MetricsUtil.valueCount(q_ca, FoodAddAdjust.this.number, "*") + "大卡");
						individual.setTextToAdjust(FoodAddAdjust.this.number + foodUnit.metric);

				}
			});
			individual.setClickToSubtract(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					// The step is applied only when the result stays at least 1, so from a count
					// of 1 a press changes nothing.
					if (MetricsUtil.valueCount(FoodAddAdjust.this.number, 1, "-") >= 1){
						FoodAddAdjust.this.number = MetricsUtil.valueCount(FoodAddAdjust.this.number, 1, "-");
						individual.setTextToTotalCalorie("共" + MetricsUtil.valueCount(q_ca, FoodAddAdjust.this.number, "*") + "大卡");
						individual.setTextToAdjust(FoodAddAdjust.this.number + foodUnit.metric);
					}
				}
			});
			individual.setClickToCountersign(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{

					if (FoodAddAdjust.this.food != null)
					{
						// The count entered here becomes the selected count, and the stored text
						// repeats the count, unit and total calories.
						FoodAddAdjust.this.food.selectedCount = FoodAddAdjust.this.number;
						FoodAddAdjust.this.food.unitId = foodUnit.id;
						FoodAddAdjust.this.food.selectedUnit = FoodAddAdjust.this.number + foodUnit.metric + " " + MetricsUtil.valueCount(q_ca, FoodAddAdjust.this.number, "*") + "大卡";
						Log.v(TAG, "selectedCount=" + FoodAddAdjust.this.number + ",selectedUnit=" + (FoodAddAdjust.this.number + foodUnit.metric + " "
								+ MetricsUtil.valueCount(q_ca, FoodAddAdjust.this.number, "*") + "大卡") + ",selectedUnitId=" + foodUnit.id);
						Intent intent = new Intent("com.ubunta.action.adddiet_split_adjust_finish");
						intent.putExtra("food", FoodAddAdjust.this.food);
						FoodAddAdjust.this.sendBroadcast(intent);
						Intent intent1 = new Intent(FoodAddAdjust.this.getApplicationContext(), AddDietMany.class);
						intent1.putExtra("food", FoodAddAdjust.this.food);
						intent1.putExtra("fatherView", FoodAddAdjust.this.fatherView);
						intent1.putExtra("addTime", FoodAddAdjust.this.addTime);
						FoodAddAdjust.this.startActivity(intent1);
						FoodAddAdjust.this.finish();
						return;
					}
				}
			});
			reladdtypelayout.removeAllViews();
			reladdtypelayout.addView(individual);
			break;
		case 3:

			break;
		default:
			break;
		}
	}

	private void startSplitActivity()
	{

	}

	/**
	 * 设置按钮样式
	 * 
	 * @param id
	 *            高亮的按钮id
	 */
	private void setButtonStyle(int id)
	{
		// The loop restyles every child, giving the highlighted look to the one whose position
		// equals id and the transparent look to the rest.
		for (int i = 0; i < this.lilbuttonlayout.getChildCount(); i++)
		{
			// The cast holds because getButtons adds only Button views to this layout.
			Button button = (Button) this.lilbuttonlayout.getChildAt(i);

			if (i == id)
			{
				button.setBackgroundColor(this.getResources().getColor(R.color.white_new));
				button.setTextColor(Color.rgb(66, 60, 60));
			}
			else
			{
				button.setBackgroundResource(R.drawable.transparent_background);
				button.setTextColor(this.getResources().getColor(R.color.white_new));
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btntitlebarleftlayout)
		{
			// The title bar's left button simply closes the screen without saving a selection.
			this.finish();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The receiver is unregistered after the parent teardown, matching the registration made
		// in initWedgets.
		this.unRegister();
	}
}
