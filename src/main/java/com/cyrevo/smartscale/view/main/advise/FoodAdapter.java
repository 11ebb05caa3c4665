/*
 * Single-card adapter for the diet advice page. It binds a FoodAdviseData into one holder,
 * formatting the food value, the range and six food-group amounts through string resources and
 * copying four advice texts. When data is null or its recordId is empty, every field shows a
 * default placeholder instead. FoodFragment assigns data directly and then calls
 * notifyDataSetChanged.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

public final class FoodAdapter extends BaseAdviseAdapter
{
  /**
   * Used only to resolve the formatted string resources.
   */
  private Context context;
  /**
   * Package-private so FoodFragment can assign it directly; null means there is nothing to show.
   */
  FoodAdviseData data;

  public FoodAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.hs_main_health_advise_page_3;
  }

  @Override
  protected final RecyclerView.ViewHolder createViewHolder(View view)
  {
    return new FoodViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    FoodViewHolder holder = (FoodViewHolder)viewHolder;
    // An empty recordId counts as no data, so the placeholder branch below runs for it.
    if ((data != null) && (!data.recordId.equals(""))) {
      holder.foodValue.setText(data.food);
      // Each amount is substituted into a format resource; the six food groups share the
      // hs_main_healthadvise_p3_food_jg pattern, so data.oil and data.grain go through the same
      // format.
      holder.foodRange.setText(context.getString(R.string.hs_main_healthadvise_p3_food_range, data.foodRange));
      holder.oil.setText(context.getString(R.string.hs_main_healthadvise_p3_food_jg, data.oil));
      holder.eggs.setText(context.getString(R.string.hs_main_healthadvise_p3_food_jg, data.eggs));
      holder.milk.setText(context.getString(R.string.hs_main_healthadvise_p3_food_jg, data.milk));
      holder.greens.setText(context.getString(R.string.hs_main_healthadvise_p3_food_jg, data.greens));
      holder.fruit.setText(context.getString(R.string.hs_main_healthadvise_p3_food_jg, data.fruit));
      holder.grain.setText(context.getString(R.string.hs_main_healthadvise_p3_food_jg, data.grain));
      holder.keyPoint1.setText(data.eat);
      holder.keyPoint2.setText(data.snacks);
      holder.keyPoint3.setText(data.drinks);
      holder.keyPoint4.setText(data.green);
      // The early return keeps the placeholder branch for cases where there is no usable data.
      return;
    }
    // Every field is reset, and the key points are cleared to empty text, because the holder may
    // still show values from an earlier bind.
    holder.foodValue.setText(R.string.hs_value_default_2);
    holder.foodRange.setText(R.string.hs_main_healthadvise_p3_food_range_default);
    holder.oil.setText(R.string.hs_main_healthadvise_p3_food_jg_default);
    holder.eggs.setText(R.string.hs_main_healthadvise_p3_food_jg_default);
    holder.milk.setText(R.string.hs_main_healthadvise_p3_food_jg_default);
    holder.greens.setText(R.string.hs_main_healthadvise_p3_food_jg_default);
    holder.fruit.setText(R.string.hs_main_healthadvise_p3_food_jg_default);
    holder.grain.setText(R.string.hs_main_healthadvise_p3_food_jg_default);
    holder.keyPoint1.setText("");
    holder.keyPoint2.setText("");
    holder.keyPoint3.setText("");
    holder.keyPoint4.setText("");
  }

  /**
   * Looks up each view once at construction, so binding makes no findViewById calls.
   */
  protected static final class FoodViewHolder extends RecyclerView.ViewHolder
  {
    public final View view;
    public TextView foodValue;
    public TextView foodRange;
    public TextView oil;
    public TextView eggs;
    public TextView milk;
    public TextView greens;
    public TextView fruit;
    public TextView grain;
    public TextView keyPoint1;
    public TextView keyPoint2;
    public TextView keyPoint3;
    public TextView keyPoint4;

    public FoodViewHolder(View itemView)
    {
      super(itemView);
      view = itemView;
      foodValue = ((TextView)itemView.findViewById(R.id.tv_food_value));
      foodRange = ((TextView)itemView.findViewById(R.id.tv_food_range));
      oil = ((TextView)itemView.findViewById(R.id.tv_oil));
      eggs = ((TextView)itemView.findViewById(R.id.tv_eggs));
      milk = ((TextView)itemView.findViewById(R.id.tv_milk));
      greens = ((TextView)itemView.findViewById(R.id.tv_greens));
      fruit = ((TextView)itemView.findViewById(R.id.tv_fruit));
      grain = ((TextView)itemView.findViewById(R.id.tv_grain));
      keyPoint1 = ((TextView)itemView.findViewById(R.id.tv_keypoint_1));
      keyPoint2 = ((TextView)itemView.findViewById(R.id.tv_keypoint_2));
      keyPoint3 = ((TextView)itemView.findViewById(R.id.tv_keypoint_3));
      keyPoint4 = ((TextView)itemView.findViewById(R.id.tv_keypoint_4));
    }
  }
}
