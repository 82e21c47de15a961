package com.wellaren.mobile.activity;

import com.wellaren.mobile.data.Category;

import java.util.Comparator;

final class CategoryOrderComparator implements Comparator
{
	private ManageCategoryActivity activity;

	CategoryOrderComparator(ManageCategoryActivity a)
	{
		activity = a;
	}

	/**
	 * Sorts categories by ascending order value. The subtraction can overflow if order values lie
	 * far apart.
	 */
	public final int compare(Object o1, Object o2)
	{
		Category fg1 = (Category) o1;
		Category fg2 = (Category) o2;
		return fg1.getOrder() - fg2.getOrder();
	}
}
