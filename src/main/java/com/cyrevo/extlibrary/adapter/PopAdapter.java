/*
 * Shows a short menu of text rows, each with an icon from the matching index of the parallel
 * arrays given to the constructor. Rows reuse their views through a small holder kept in the
 * view's tag.
 */
package com.cyrevo.extlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.extlibrary.R;
import com.cyrevo.extlibrary.adapterbase.AdapterBase;

public class PopAdapter extends AdapterBase {

	private Context context;
	private String[] str = { "本周", "补录", "分享" };
	private int[] indexIcon = { R.drawable.icon_week, R.drawable.icon_add,
			R.drawable.icon_share };

	public PopAdapter(Context context, String[] str, int[] indexIcon) {
		super();
		this.context = context;
		this.indexIcon = indexIcon;
		this.str = str;
	}

	@Override
	public int getCount() {
		return str.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed, so callers have to act on the clicked position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.pop_diet_item, null);
			itemView = new ItemView();
			itemView.message = (TextView) convertView.findViewById(R.id.message);
			itemView.listview_icon = (ImageView) convertView.findViewById(R.id.listview_icon);

			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		// Icon and text are set on every bind, so a recycled row shows its new position's entry.
		itemView.listview_icon.setImageResource(indexIcon[position]);
		itemView.message.setText(str[position]);

		return convertView;
	}

	class ItemView {
		ImageView listview_icon;
		TextView message;
	}

}
