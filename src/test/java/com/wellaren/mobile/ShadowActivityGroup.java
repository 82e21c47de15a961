/*
 * Shadow for ActivityGroup that answers getCurrentActivity from the group's LocalActivityManager,
 * so code reading the current child gets the activity started in the group.
 */
package com.wellaren.mobile;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host gap: Robolectric's own ActivityGroup shadow answers getCurrentActivity() with null.
 */
@Implements(ActivityGroup.class)
public class ShadowActivityGroup extends ShadowActivity {
	/**
	 * Robolectric injects the ActivityGroup instance being shadowed.
	 */
	@RealObject
	private ActivityGroup realGroup;

	@Implementation
	protected Activity getCurrentActivity() {
		return realGroup.getLocalActivityManager().getCurrentActivity();
	}
}
