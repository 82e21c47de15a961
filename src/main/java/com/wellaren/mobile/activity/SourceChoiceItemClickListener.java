package com.wellaren.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

final class SourceChoiceItemClickListener implements AdapterView.OnItemClickListener
{
	private ManageSourceChoiceActivity activity;

	SourceChoiceItemClickListener(ManageSourceChoiceActivity a)
	{
		activity = a;
	}
	
    /**
     * The tapped row index plus one becomes the activity result, as 0 is RESULT_CANCELED; the caller
     * maps it back to a source type.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		activity.setResult(position + 1);
		activity.finish();
    }
}
