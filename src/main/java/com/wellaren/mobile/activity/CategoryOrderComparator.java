/*
 * Sorts categories in ascending order of their stored order value; order 2 sorts before order 5
 * because 2 - 5 is negative.
 */
package com.wellaren.mobile.activity;

import com.wellaren.mobile.data.Category;

import java.util.Comparator;

final class CategoryOrderComparator implements Comparator<Category>
{
	private ManageCategoryActivity activity;

	CategoryOrderComparator(ManageCategoryActivity a)
	{
		activity = a;
	}

	public final int compare(Category category1, Category category2)
	{
		return category1.getOrder() - category2.getOrder();
	}
}
