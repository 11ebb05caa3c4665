/*
 * Shows the foods already recorded for a meal as DietListDetailModel rows: name, intake with unit,
 * calories, protein, fat and fibre, each formatted to two decimals. Each row also carries the
 * item's id in a TextView. A long press reads that id back from the row and hands it to an
 * optional OnLongClickListener registered by the caller. Row layout depends on the screen width,
 * so the context passed in must be an Activity. Data changes go through addData/removeData and
 * always end with notifyDataSetChanged.
 */
package com.cyrevo.extlibrary.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.adapterbase.AdapterBase;
import com.cyrevo.extlibrary.model.DietListDetailModel;

import java.util.List;

public class AddFoodListAdapter extends AdapterBase {
	// 用于打印调试信息设置
	private static final String TAG = AddFoodListAdapter.class.getSimpleName();
	
	/**
	 * 自定义接口，用于回调列表项长按事件
	 */
	public interface OnLongClickListener{
	    /**
	     * Receives the id as the text shown in the row's id view, not as a number or a position.
	     */
	    public void onLongClick(String id);
	}
	
	public class ItemView {
		private ImageView imvfoodicon;//食物头像
		private TextView txtfoodname;//食物名字
		private TextView txtfoodunit;//食物分量
		private TextView caloric_val; // 热量值
		private TextView protein_val; // 蛋白质值
		private TextView fat_val;  // 脂肪值
		private TextView fiber_val;  //纤维值
		private LinearLayout liladddiet;
		private TextView id;
		private LinearLayout detaillayout;
		
		public TextView getCaloric_val() {
			return caloric_val;
		}
		public LinearLayout getDetaillayout() {
			return detaillayout;
		}
		public TextView getFat_val() {
			return fat_val;
		}
		public TextView getFiber_val() {
			return fiber_val;
		}
		public TextView getId() {
			return id;
		}
		public ImageView getImvfoodicon() {
			return imvfoodicon;
		}
		public LinearLayout getLiladddiet() {
			return liladddiet;
		}
		public TextView getProtein_val() {
			return protein_val;
		}
		public TextView getTxtfoodname() {
			return txtfoodname;
		}
		public TextView getTxtfoodunit() {
			return txtfoodunit;
		}
		public void setCaloric_val(TextView caloric_val) {
			this.caloric_val = caloric_val;
		}
		public void setDetaillayout(LinearLayout detaillayout) {
			this.detaillayout = detaillayout;
		}
		public void setFat_val(TextView fat_val) {
			this.fat_val = fat_val;
		}
		public void setFiber_val(TextView fiber_val) {
			this.fiber_val = fiber_val;
		}
		public void setId(TextView id) {
			this.id = id;
		}
		public void setImvfoodicon(ImageView imvfoodicon) {
			this.imvfoodicon = imvfoodicon;
		}
		public void setLiladddiet(LinearLayout liladddiet) {
			this.liladddiet = liladddiet;
		}
		public void setProtein_val(TextView protein_val) {
			this.protein_val = protein_val;
		}
		public void setTxtfoodname(TextView txtfoodname) {
			this.txtfoodname = txtfoodname;
		}
		public void setTxtfoodunit(TextView txtfoodunit) {
			this.txtfoodunit = txtfoodunit;
		}
	}
	
	/**
	 * 构造器
	 */
	public AddFoodListAdapter(Context context, List<DietListDetailModel> foodList) {
		super();		
		this.context = context;
		this.foodList = foodList;
	}
	
	private Context context;//上下文
	private List<DietListDetailModel> foodList = null;//适配器对应的数据集合
	private String baseUrl = null;
	/**
	 * Null until setOnLongClickListener is called; a long press then only runs the row's default
	 * handling.
	 */
	private OnLongClickListener onLongClickListener = null;
	private Dialog dialog;
	
	/**
	 * Adopts the given list when none is held, sharing it with the caller; otherwise the items are
	 * appended. A null argument is only accepted on that first adoption.
	 */
	public void addData(List<DietListDetailModel> foodList) {
		if (this.foodList == null) {
			this.foodList = foodList;
		} else {
			this.foodList.addAll(foodList);
		}
		notifyDataSetChanged();
	}
	/**
	 * With clear set, the held list is emptied before appending, which replaces the shown data.
	 */
	public void addData(List<DietListDetailModel> foodList,boolean clear) {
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
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return foodList == null ? 0 : foodList.size();
	}

	public List<DietListDetailModel> getFoodList() {
		return foodList;
	}

	@Override
	public Object getItem(int paramInt) {
		return foodList == null ? null : foodList.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		// Row ids are positions, so they change when items are inserted or removed.
		return paramInt;
	}


	@Override
	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
		
		// The cast means a non-Activity context fails with ClassCastException. The width is the
		// default display's width in pixels.
		int mWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		ItemView iv = null;
		
		if(convertView==null){
	        LayoutInflater inflater = LayoutInflater.from(context);
	        convertView = inflater.inflate(R.layout.add_food_list_item,null);
	        
	        iv = new ItemView();
	        
	        iv.setLiladddiet((LinearLayout)convertView.findViewById(R.id.liladddiet));	       
	        iv.setTxtfoodname((TextView)convertView.findViewById(R.id.txtfoodname));
	        iv.setTxtfoodunit((TextView)convertView.findViewById(R.id.txtfoodunit));
	        iv.setTxtfoodunit((TextView)convertView.findViewById(R.id.txtfoodunit));
	        iv.setCaloric_val((TextView)convertView.findViewById(R.id.caloric_val));
	        iv.setProtein_val((TextView)convertView.findViewById(R.id.protein_val));
	        iv.setFat_val((TextView)convertView.findViewById(R.id.fat_val));	        
	        iv.setFiber_val((TextView)convertView.findViewById(R.id.fiber_val));
	        iv.setId((TextView)convertView.findViewById(R.id.id));
	        
	        LinearLayout detaillayout = ((LinearLayout) convertView
					.findViewById(R.id.detaillayout));
	        
			// Integer arithmetic sizes the detail block. For example, a 1080 px wide screen gives
			// 1080*3/4 = 810 wide and 1080/4 + 20 = 290 high.
			detaillayout.setLayoutParams(new LinearLayout.LayoutParams(mWidth
					* 3 / 4, mWidth * 1 / 4 + 20));
	        
	        convertView.setTag(iv);
		}else{
			iv = (ItemView) convertView.getTag();   
		}
		
		DietListDetailModel data = foodList.get(paramInt);
		iv.getTxtfoodname().setText(data.name);
		// Plain concatenation: intake 2 with unit "克" shows "  x2克", and a null unit prints as
		// "null".
		iv.getTxtfoodunit().setText("  x" + data.intake + data.unit);
		// "%.2f" rounds to two places using the default locale, e.g. 123.456 becomes "123.46 大卡".
		iv.getCaloric_val().setText(String.format("%.2f", data.getCalories())+" 大卡");
		iv.getProtein_val().setText(String.format("%.2f", data.protein)+" 克");
		// The fat text is filled from the model's sfa field.
		iv.getFat_val().setText(String.format("%.2f", data.sfa)+" 克");
		iv.getFiber_val().setText(String.format("%.2f", data.fibre)+" 克");
		// The id is written into the row so the long-click handler can read it from the view it
		// receives.
		iv.getId().setText(data.id+"");
		// The id is read from the view at press time, so a recycled row reports the item it
		// currently shows. Returning false leaves the long press unconsumed.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				String id=((TextView)v.findViewById(R.id.id)).getText().toString();
				if (onLongClickListener != null) {
					onLongClickListener.onLongClick(id);
				}
				
				return false;
			}
		});
		
		return convertView;
	}

	public void removeAllData() {
		if (foodList != null) {
			foodList.clear();
			foodList.addAll(foodList);
			notifyDataSetChanged();
		}
	}
	public void removeAllData2() {
		if (foodList != null) {
			// Empties the held list in place, including a list adopted from the caller, then
			// refreshes.
			foodList.clear();
			notifyDataSetChanged();
		}
	}
	
	// 刷新数据集
	public void removeData(List<DietListDetailModel> foodList) {
		// Replaces the held contents with the given list's items, or adopts the list when none is
		// held.
		if (this.foodList == null) {
			this.foodList = foodList;
		} else {
			this.foodList.clear();
			this.foodList.addAll(foodList);
		}
		notifyDataSetChanged();
	}
	

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	/**
	 * Replaces any earlier listener; pass null to stop receiving long-press callbacks.
	 */
	public void setOnLongClickListener(OnLongClickListener longClickListener) {
		this.onLongClickListener = longClickListener;
	}

}
