package com.belberio.android.sdk.mediasource;

import android.database.Cursor;

/**
 * Base media item with an id, a name and an index inside its source
 */
public class MediaItem
{
	protected int sourceId;
	
	/**
	 * A null id means not yet assigned. An index of -1 means not placed in a source.
	 */
	protected Long id = null;
	protected String name = "";
	protected int index = -1;
	
	public Long getId()
	{
		return this.id;
	}
	
	public void setId(Long id)
	{
		this.id = id;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	/**
	 * This base version ignores the cursor.
	 */
	public void loadFromCursor(Cursor cursor, boolean isSharedStorage) {}
	
	/**
	 * Check if this item's name sorts before or equal to the other's (ignoring case) <br/>
	 * @param other
	 * 			item to compare
	 * @return true if the name is not after the other, false otherwise or if a name is null
	 */
	public boolean isNameNotAfter(MediaItem other)
	{
		// A null name on either side gives false. Case is ignored, so "abc" and "ABC" each count
		// as not after the other.
		return this.name != null && other.name != null && this.name.compareToIgnoreCase(other.name) <= 0;
	}
	
	public int getSourceId()
	{
		return this.sourceId;
	}
	
	public void setSourceId(int sourceId)
	{
		this.sourceId = sourceId;
	}
}
