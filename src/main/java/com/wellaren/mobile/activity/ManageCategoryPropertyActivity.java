/*
 * Edits a category's name and colour, or a new category when none is passed in. The chosen colour
 * is kept in the color field, read from a parallel integer array by spinner position, and the save
 * listener reads it along with the name.
 */
package com.wellaren.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Category;
import com.youtube.stars.R;

public final class ManageCategoryPropertyActivity extends Activity
{
	ApplicationContext app;
	Category category;
	int color;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.manage_category_property);
		category = (Category) getIntent().getSerializableExtra("category");
		if (category == null)
			category = new Category();
		((EditText) findViewById(R.id.group_name_text)).setText(category.getName());
		// The colours array is assumed to line up with the spinner's entries, so position i in the
		// spinner means colors[i].
		final int[] colors = getResources().getIntArray(R.array.category_color_values);
		Spinner colorSpinner = findViewById(R.id.group_color);
		// The loop does not stop at the first hit; if a colour appears twice the last match is
		// selected, and with no match the spinner keeps its default.
		for (int i = 0; i < colors.length; i++)
			if (colors[i] == category.getColor())
				colorSpinner.setSelection(i);
		colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				color = colors[position];
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		// Set here as well because the listener may not have fired before save is pressed.
		color = colors[colorSpinner.getSelectedItemPosition()];
		findViewById(R.id.group_save).setOnClickListener(new SaveCategoryClickListener(this));
	}
}
