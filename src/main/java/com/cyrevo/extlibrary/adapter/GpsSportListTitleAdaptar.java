/*
 * Merges several child adapters into one list, each section led by a title row produced by the
 * subclass's getTitleView. Sections are kept in insertion order. Position lookups walk them in
 * turn, subtracting each section's size (its child count plus one title row) until the position
 * falls inside one. View types are numbered with 0 for titles and each child adapter's types
 * shifted past those of earlier sections.
 */
package com.cyrevo.extlibrary.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 继承 BaseAdapter来实现它的子类，再将它们转换为一个大的Adapter的适配器，在listadapter中添加title等一级listview所共有的元素
 */
public abstract class GpsSportListTitleAdaptar extends BaseAdapter {

	class Category {

		private String mTitle;
		private String mTitleContent;
		private Adapter mAdapter;

		public Category(Map<String, Object> map, Adapter adapter) {
			// Missing map keys become the text "null", because String.valueOf turns a null object
			// into that string.
			mTitle = String.valueOf(map.get("titleHead"));
			mAdapter = adapter;
			mTitleContent = String.valueOf(map.get("titleContent"));
		}

		/**
		 * This constructor leaves the title content null.
		 */
		public Category(String title, Adapter mAdapter) {
			mTitle = title;
			this.mAdapter = mAdapter;
		}

		public Adapter getAdapter() {
			return mAdapter;
		}

		public String getTitle() {
			return mTitle;
		}
		
		public String getmTitleContent() {
			return mTitleContent;
		}


		public void setAdapter(Adapter mAdapter) {
			this.mAdapter = mAdapter;
		}

		public void setTile(String title) {
			this.mTitle = title;
		}
		
		public void setmTitleContent(String mTitleContent) {
			this.mTitleContent = mTitleContent;
		}
	}

	private List<Category> categories = new ArrayList<Category>();

	/**
	 * 添加满足格式的数据集到一级list中
	 * 
	 * @param s
	 * @param adapter
	 */
	public void addCategory(String s, Adapter adapter) {
		categories.add(new Category(s, adapter));
	}
	
	/**
	 * 按标题头和标题内容添加数据集到一级list中
	 * 
	 * @param map
	 * @param adapter
	 */
	public void addCategory(Map<String, Object> map, Adapter adapter) {
		categories.add(new Category(map, adapter));
	}
	
	/**
	 * 一级listview的 部分标题头
	 * @param titleHead//标题头名称
	 * @param titleContent//标题头筛选标题栏内容
	 * @param position//分类序号
	 * @param convertView//转换view
	 * @param parent//父viewGroup
	 * @return
	 */
	protected abstract View getTitleView(String titleHead,String titleContent, int position,
			View convertView, ViewGroup parent);
	
	/**
	 * 清空一级list中的内容
	 */
	public void clearList() {
		// Only the section list is cleared; the caller must refresh the view.
		categories.clear();	
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Category category : categories) {
			// Each section adds one title row. For example, sections with 2 and 3 children give 3
			// + 4 = 7 rows.
			total += category.getAdapter().getCount() + 1;
		}
		return total;
	}

	@Override
	public Object getItem(int position) {
		// For sections of 2 and 3 children, position 3 reaches the second section as 0 and returns
		// that Category. Position 5 becomes child 1 of the second section.
		for (Category category : categories) {
			if (position == 0)
				return category;
			int size = category.getAdapter().getCount() + 1;
			if (position < size)
				return category.getAdapter().getItem(position - 1);
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Title rows are type 0, and child types are shifted past earlier sections. For example,
		// if section A has 1 type and B has 2, A's children are type 1 and B's are types 2–3.
		int typeOffset = 1;
		for (Category category : categories) {
			if (position == 0)
				return 0;
			int size = category.getAdapter().getCount() + 1;
			if (position < size)
				return typeOffset + category.getAdapter().getItemViewType(position - 1);
			position -= size;
			typeOffset += category.getAdapter().getViewTypeCount();
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size = 0;		
		int categoryPosition = 0;
		for (Category category : categories) {
			if (position == 0)
				return getTitleView(category.getTitle(),category.getmTitleContent(), categoryPosition,convertView, parent);
			size = category.getAdapter().getCount() + 1;
			if (position < size)
				return category.getAdapter().getView(position - 1, convertView,parent);
			position -= size;
			categoryPosition++;
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Counts one shared title type plus every child adapter's types. With the example above
		// that is 1 + 1 + 2 = 4.
		int total = 1; //有标题头
		for (Category category : categories)
			total += category.getAdapter().getViewTypeCount();
		return total;
	}

}
