package com.belberio.android.sdk.mediasource;

import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * State held by the source manager: tracks, selected index, title and description
 */
public class SourceState
{
	/**
	 * Mutable per-manager state with no synchronisation of its own.
	 */
	private final SourceManager manager;
	
	private List<Track> tracks;
	
	private int selectedIndex;
	private String title;
	private String description;
	/**
	 * The source, playlist id and playlist name a playlist dialog acts on.
	 */
	private int sourceId;
	private String playlistId;
	private String playlistName;
	
	public SourceState(SourceManager manager)
	{
		this.manager = manager;
		
		this.tracks = new ArrayList<Track>();
		
		// -1 means no track is selected.
		this.selectedIndex = -1;
		this.title = null;
		this.description = null;
	}
	
	/**
	 * Get the tracks
	 * @return
	 */
	public List<Track> getTracks()
	{
		// Returns the live list, so caller changes alter this state.
		return this.tracks;
	}
	
	/**
	 * Get the selectioned index
	 * @return
	 */
	public int getSelectedIndex()
	{
		return this.selectedIndex;
	}
	
	/**
	 * Set the selected index
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}
	
	/**
	 * Get the title
	 * @return title
	 */
	public String getTitle()
	{
		return this.title;
	}
	
	/**
	 * Set the title
	 * @param title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	/**
	 * Get the description
	 * @return description
	 */
	public String getDescription()
	{
		return this.description;
	}
	
	/**
	 * Set the description
	 * @param description
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	public int getSourceId()
	{
		return this.sourceId;
	}

	public void setSourceId(int sourceId)
	{
		this.sourceId = sourceId;
	}

	public String getPlaylistId()
	{
		return this.playlistId;
	}

	public void setPlaylistId(String playlistId)
	{
		this.playlistId = playlistId;
	}

	public String getPlaylistName()
	{
		return this.playlistName;
	}

	public void setPlaylistName(String playlistName)
	{
		this.playlistName = playlistName;
	}
}
