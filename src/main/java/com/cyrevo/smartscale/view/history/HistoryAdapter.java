/*
 * Adapts a list of HistoryRecord entries to a load-more RecyclerView with two row kinds.
 * getDataItemViewType maps each record's type to a layout mark, onCreateDataViewHolder inflates
 * the matching title or record layout, and onBindDataViewHolder fills it by holder class. Tapping
 * a record row opens the assessment screen for its recordId through ItemClickListener. A long
 * press asks the HistoryView to show a delete dialog for that id. The context and items fields are
 * package-visible, and ItemClickListener reads context.
 */
package com.cyrevo.smartscale.view.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevo.android.widget.WidgetUtils;
import com.cyrevo.android.widget.recyclerview.RecyclerViewLoadMore;
import com.cyrevo.smartscale.R;

import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends RecyclerViewLoadMore.LoadMoreAdapter {

	Context context;
	/**
	 * Starts empty; getDataCount tolerates null here, but the other methods index it directly.
	 */
	List<HistoryRecord> items;
	private HistoryView listener;

	private static final class TitleViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;

		public TitleViewHolder(View itemView) {
			super(itemView);
			this.titleView = (TextView) itemView
					.findViewById(R.id.tv_history_item_title);
		}
	}

	private static final class ItemViewHolder extends RecyclerView.ViewHolder {

		protected View root;
		protected TextView timeView;
		protected TextView weightView;
		protected TextView bmiView;
		protected TextView scoreView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			this.root = itemView;
			this.timeView = (TextView) itemView
					.findViewById(R.id.tv_history_item_time);
			this.weightView = (TextView) itemView
					.findViewById(R.id.tv_history_item_weight);
			this.bmiView = (TextView) itemView
					.findViewById(R.id.tv_history_item_bmi);
			this.scoreView = (TextView) itemView
					.findViewById(R.id.tv_history_item_score);
		}
	}

	public HistoryAdapter(Context context, HistoryView listener) {
		items = new ArrayList<HistoryRecord>();
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected final int getDataCount() {
		return items != null ? items.size() : 0;
	}

	// 1 = title row, 2 = record row
	@Override
	protected final int getDataItemViewType(int position) {
		// Any type other than 1 falls to mark 2, so every record gets one of the two layouts built
		// below.
		return items.get(position).type == 1 ? 1 : 2;
	}

	@Override
	protected final RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent,
			int layoutMark) {
		RecyclerView.ViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (layoutMark) {
		case 1: {
			View itemView = inflater.inflate(R.layout.hs_history_item_title, parent, false);
			WidgetUtils.adjustViews(itemView);
			viewHolder = new TitleViewHolder(itemView);
			break;
		}
		case 2: {
			View itemView = inflater.inflate(R.layout.hs_history_item, parent, false);
			WidgetUtils.adjustViews(itemView);
			viewHolder = new ItemViewHolder(itemView);
			break;
		}
		default:
			break;
		}
		return viewHolder;
	}

	@Override
	public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
		HistoryRecord item = items.get(position);
		// The row kind is taken from the holder class, so any holder that is not a TitleViewHolder
		// is cast as a record row.
		if (holder instanceof TitleViewHolder) {
			((TitleViewHolder) holder).titleView.setText(item.timeStr);
		} else {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			itemHolder.timeView.setText(item.timeStr);
			itemHolder.weightView.setText(item.weight);
			itemHolder.bmiView.setText(item.bmi);
			itemHolder.scoreView.setText(item.score);

			// Listeners are set on every bind because holders are recycled; each new listener
			// captures the current item, so a reused row acts on the record it now shows.
			itemHolder.root.setOnClickListener(ItemClickListener.create(this,
					item));
			itemHolder.root.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					listener.showDeleteDialog(item.recordId);
					// Returning true consumes the long press, so the regular click listener does
					// not also fire.
					return true;
				}
			});
		}
	}
}
