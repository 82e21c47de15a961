/*
 * Maps one row of the Category table through ORMLite annotations: a name, a display color as an
 * int and a sort order. The database generates the id on insert.
 */
package com.wellaren.mobile.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Category")
public class Category implements Serializable {
	@DatabaseField(columnName = "CategoryId", generatedId = true)
	private Long categoryId;
	@DatabaseField(columnName = "Name")
	private String name;
	@DatabaseField(columnName = "Color")
	private int color;
	/**
	 * Order is an SQL keyword, which is why DatabaseHelper quotes it with backticks in raw SQL.
	 */
	@DatabaseField(columnName = "Order")
	private int order;

	public Long getCategoryId() {
		return categoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
