/*
 * Shared, stateless Rx mapping step that turns each SuggestDiet into a FoodAdviseData through
 * SuggestMapper.toDietModel.
 */
package com.cyrevo.smartscale.view.main.advise;

import com.cyrevo.scale.sdk.data.model.SuggestDiet;

import rx.functions.Func1;

final class DietModelFunc
  implements Func1
{
	  private static final DietModelFunc INSTANCE = new DietModelFunc();

	  private DietModelFunc() {
	  }

	  public static Func1 getInstance() {
	    return INSTANCE;
	  }

	  @Override
	  public final Object call(Object o) {
	    return SuggestMapper.toDietModel((SuggestDiet) o);
	  }
}
