/*
 * Holds the selected feed id. Null means no selection, and Navigator then shows the source list.
 */
package com.wellaren.mobile.context;

public final class Session {
	private Long currentSelection;

	public Long getCurrentSelection() {
		return currentSelection;
	}

	public void setCurrentSelection(Long currentSelection) {
		this.currentSelection = currentSelection;
	}
}
