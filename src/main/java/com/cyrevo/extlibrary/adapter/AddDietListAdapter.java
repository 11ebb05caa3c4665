/*
 * Shows a list of foods that the user can pick from. getView writes each FoodListModel row's name
 * and "kcal per unit" text. It also stores a default one-portion label back into the model.
 * Tapping a row checks the shared Resource.foodModelList for the same id: a match shows a toast,
 * otherwise FoodAddAdjust opens with the food, fatherView and addTime as extras. The data list is
 * replaced, extended or emptied in place, and each change ends with notifyDataSetChanged.
 */
package com.cyrevo.extlibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.activity.FoodAddAdjust;
import com.cyrevo.extlibrary.adapterbase.AdapterBase;
import com.cyrevo.extlibrary.model.FoodListModel;
import com.cyrevo.extlibrary.res.Resource;
import com.cyrevo.extlibrary.view.CircleImageView;

import java.util.List;

public class AddDietListAdapter extends AdapterBase {
	// 用于打印调试信息设置
	private static final String TAG = AddDietListAdapter.class.getSimpleName();

	/**
	 * 构造器
	 */
	public AddDietListAdapter(Context context, List<FoodListModel> foodList) {
		super();
		this.context = context;
		this.foodList = foodList;
	}

	private Context context;// 上下文
	private List<FoodListModel> foodList = null;// 适配器对应的数据集合
	private String baseUrl = null;
	private int fatherView = 1; //判断哪个界面跳转
	private String addTime = "";

	/**
	 * 为指定的view设置点击监听(未添加过的食物跳转到添加界面)
	 * 
	 * @return OnClickListener
	 */
	private View.OnClickListener getLiladddietClickListener(
			final FoodListModel foodModel) {
		// The listener captures only the model, so fatherView and addTime are read when the row is
		// tapped. Setters called after binding still reach the intent.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check runs against the shared list of foods already chosen, not against this
				// adapter's own list.
				boolean multiple = isMultiple(Resource.foodModelList, foodModel);
				if (multiple) {
					Toast.makeText(context, "该食物已经添加", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(context, FoodAddAdjust.class);
					intent.putExtra("food", foodModel);
					intent.putExtra("fatherView", fatherView);
					intent.putExtra("addTime", addTime);
					context.startActivity(intent);
				}
			}
		};
	}

	/**
	 * @方法描述： 判断食物是否已经添加
	 * 
	 * @参数： @param list
	 * @参数： @param model
	 * 
	 * @return boolean
	 */
	private boolean isMultiple(List<FoodListModel> list, FoodListModel model) {
		// Returns true only when some entry has the same id and that id is positive. A null or
		// empty list, or a null model, gives false. A model with id 0 is never reported as a
		// duplicate, even if the list holds another id-0 entry.
		boolean flag = false;
		if (list != null && list.size()>0 && model != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).id == model.id && model.id > 0) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * If no list is held yet, the passed list itself is adopted, so later additions also change
	 * the caller's list. Otherwise the items are appended, and the argument must be non-null
	 * because addAll throws on null.
	 */
	public void addData(List<FoodListModel> foodList) {
		if (this.foodList == null) {
			this.foodList = foodList;
		} else {
			this.foodList.addAll(foodList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Same as addData, but with clear set the held list is emptied first. The result is that its
	 * contents are replaced instead of extended.
	 */
	public void addData(List<FoodListModel> foodList, boolean clear) {
		if (this.foodList == null) {
			this.foodList = foodList;
		} else {
			if (clear) {
				this.foodList.clear();
			}
			this.foodList.addAll(foodList);
		}
		notifyDataSetChanged();
	}

	class ItemView {
		private LinearLayout liladddiet;
		private TextView txtfoodname;
		private CircleImageView imvfoodicon;
		private TextView txtfoodparam;

		public CircleImageView getImvfoodicon() {
			return imvfoodicon;
		}

		public LinearLayout getLiladddiet() {
			return liladddiet;
		}

		public TextView getTxtfoodname() {
			return txtfoodname;
		}

		public TextView getTxtfoodparam() {
			return txtfoodparam;
		}

		public void setImvfoodicon(CircleImageView imvfoodicon) {
			this.imvfoodicon = imvfoodicon;
		}

		public void setLiladddiet(LinearLayout liladddiet) {
			this.liladddiet = liladddiet;
		}

		public void setTxtfoodname(TextView txtfoodname) {
			this.txtfoodname = txtfoodname;
		}

		public void setTxtfoodparam(TextView txtfoodparam) {
			this.txtfoodparam = txtfoodparam;
		}

	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list rather than failing.
		return foodList == null ? 0 : foodList.size();
	}

	public List<FoodListModel> getFoodList() {
		return foodList;
	}

	@Override
	public Object getItem(int paramInt) {
		return foodList == null ? null : foodList.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// The position doubles as the row id, so ids are not stable across data changes.
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		// Uses the view-holder pattern: found child views are cached in the row's tag, so a
		// recycled row skips the lookups.
		ItemView iv = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.add_diet_list_item, null);

			iv = new ItemView();

			iv.setLiladddiet((LinearLayout) convertView
					.findViewById(R.id.liladddiet));
			iv.setTxtfoodname((TextView) convertView
					.findViewById(R.id.txtfoodname));
			iv.setTxtfoodparam((TextView) convertView
					.findViewById(R.id.txtfoodparam));

			convertView.setTag(iv);
		} else {
			iv = (ItemView) convertView.getTag();
		}

		// Assumes a non-null list; getCount returns 0 for null, so the list view should not ask
		// for a row then.
		FoodListModel data = foodList.get(paramInt);

		iv.getTxtfoodname().setText(data.name);
		String unit = "份";
		// NaN calories are shown as "0"; otherwise the float's string is used. For example, 120.5
		// becomes "120.5", and 120 becomes "120.0".
		String kc = Float.isNaN(data.getBigCalories()) ? "0" : data
				.getBigCalories() + "";

		// A null unit or the literal text "null" falls back to the portion unit 份. For example,
		// 120.5 kcal with a null unit shows "120.5大卡/份".
		unit = (data.unit == null || "null".equals(data.unit)) ? unit
				: data.unit;
		iv.getTxtfoodparam().setText(kc + "大卡/" + unit);
		// Binding has a side effect: the model's selectedUnit is overwritten each time, e.g. "1份
		// 120.5大卡".
		data.selectedUnit = "1" + unit + " " + kc + "大卡";// 默认1份
		// A fresh listener is set on every bind, so a recycled row never keeps the previous food.
		iv.getLiladddiet().setOnClickListener(
				getLiladddietClickListener(data));

		return convertView;
	}

	// 删除所有元素
	public void removeAllData() {
		if (foodList != null) {
			foodList.clear();
			foodList.addAll(foodList);
			notifyDataSetChanged();
		}
	}

	// 删除所有元素
	public void removeAllData2() {
		if (foodList != null) {
			// Empties the held list in place and refreshes. A list adopted from a caller is
			// emptied too.
			foodList.clear();
			notifyDataSetChanged();
		}
	}
	
	// 刷新数据集
	public void removeData(List<FoodListModel> foodList) {
		// Replaces the held contents with the given list, or adopts it when none is held. Despite
		// the name, nothing is selectively removed.
		if (this.foodList == null) {
			this.foodList = foodList;
		} else {
			this.foodList.clear();
			this.foodList.addAll(foodList);
		}
		notifyDataSetChanged();
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	/**
	 * Passed through unchanged as the fatherView extra; it defaults to 1 until set.
	 */
	public void setFatherView(int fatherView) {
		this.fatherView = fatherView;
	}

}
