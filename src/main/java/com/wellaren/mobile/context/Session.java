package com.wellaren.mobile.context;

/**
 * What the user has chosen: a feed's id, or null for all feeds.
 */
public final class Session {
	private Long currentSelection;

	public Long getCurrentSelection() {
		return currentSelection;
	}

	public void setCurrentSelection(Long currentSelection) {
		this.currentSelection = currentSelection;
	}
}
