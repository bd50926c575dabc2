package com.belberio.android.sdk.mediasource;

import android.content.Context;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.library.availability.AvailabilityStore;
import com.belberio.android.sdk.library.availability.AvailabilityStoreBuilder;
import com.belberio.android.sdk.mediasource.file.FileSourceFactory;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.mediasource.mediastore.MediaStoreSourceFactory;
import com.belberio.android.sdk.library.playlist.PlaylistMultisourceFactory;
import com.belberio.android.sdk.soundcloud.SoundCloudSourceFactory;
import com.belberio.android.sdk.vimeo.VimeoSourceFactory;
import com.belberio.android.sdk.networkaudio.NetworkAudioSource;
import com.belberio.android.sdk.networkaudio.NetworkSourceFactory;
import com.belberio.android.sdk.networkaudio.discovery.DiscoveryClient;
import com.belberio.android.sdk.networkaudio.discovery.NetworkService;
import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSourceFactory;
import com.belberio.android.sdk.google.connection.DriveSourceFactory;
import com.belberio.android.sdk.dropbox.DropboxSourceFactory;
import com.belberio.android.sdk.networkaudio.session.SessionCounter;
import com.belberio.android.sdk.networkaudio.session.SessionListener;
import com.belberio.android.sdk.networkaudio.session.UserSession;
import com.belberio.android.sdk.playlistmultisource.library.DjitPlaylistMultisource;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitTrack;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.sdk.android.djit.source.MusicSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit.RestAdapter;

/**
 * Manager that provides access to current media sources
 */
public class SourceManager implements SessionListener
{

	/**
	 * Created lazily by getInstance.
	 */
	private static SourceManager instance = null;
		
	private Context context = null;
	
	private boolean initialized = false;
	/**
	 * Seven flags, all set true in the constructor.
	 */
	private boolean[] enabledSources = null;
	
	private RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
	
	private SourceState state = new SourceState(this);
	
	/**
	 * Keyed by id. The add methods use 0 for the default library, 1 for media store, 2 for file
	 * and 3 for the server source.
	 */
	private Map<Integer, MusicSource> trackSources = new HashMap<Integer, MusicSource>();
	private Map<Integer, MusicSource> sources = new ConcurrentHashMap<Integer, MusicSource>();
	private List<OnSourceChangedListener> listeners = new CopyOnWriteArrayList<OnSourceChangedListener>();
	
	private RenvozaMix renvozaMix;
	
	private AvailabilityStore config;
	
	private SourceManager()
	{
		// Default constructor
		this.enabledSources = new boolean[7];
		Arrays.fill(this.enabledSources, true);
	}
	
	/**
	 * Singleton instance
	 * @return
	 * 		instance that will be returned
	 */
	public static SourceManager getInstance()
	{
		if(instance == null) instance = new SourceManager();
		return instance;
	}

	/**
	 * Set the log level for the webservices
	 * @param logLevel
	 */
	public void setLogLevel(RestAdapter.LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * Uses the log level passed here, not this.logLevel. autoRefreshAvailability only switches the
	 * store's auto-refresh.
	 */
	public void initialize(Context context, boolean autoRefreshAvailability, RestAdapter.LogLevel logLevel)
	{
		this.context = context.getApplicationContext();
		config = new AvailabilityStoreBuilder()
					.setContext(context)
					.setLogLevel(logLevel)
					.setAutoRefresh(autoRefreshAvailability)
					.build();
	}

	/**
	 * Replaces any source already under this id. Every listener is notified, even on replacement.
	 */
	public void addSource(MusicSource source, int id)
	{
		this.sources.put(id, source);

		for(OnSourceChangedListener listener: this.listeners)
		{
			listener.onSourceAdded(source, id);
		}
	}

	public void removeSource(int id)
	{
		// Listeners are notified only if a source was actually stored under the id.
		MusicSource removed = this.sources.remove(id);
		if(removed != null) {
			for (OnSourceChangedListener listener : this.listeners) {
				listener.onSourceRemoved(removed, id);
			}
		}
	}

	/**
	 * Stores under id 0 without notifying listeners, unlike addSource.
	 */
	public void addDefaultSource()
	{
		MusicSource source = new MediaStoreLibrary();
		this.sources.put(0, source);
	}

	public void initPermissionsSource(Context context, String appId, String[] permissions,
								boolean enableVideo, String packageName)
	{
		// The log level is read at this call, so a later setLogLevel does not change it for this
		// source.
		MusicSource source = FileSourceFactory.createFileSource(context, appId,
				permissions, enableVideo, packageName, this.logLevel);
		this.addSource(source, 2);
	}

	public void initSoundcloud(Context context, String clientId, String clientSecret, String clientRedirectURI, String scopes)
	{
		MusicSource source = SoundCloudSourceFactory.createSoundCloudSource(context, clientId, clientSecret, clientRedirectURI, scopes, this.logLevel);
		this.addSource(source, 3);
	}

	/**
	 * Creates the sources that need no account settings under the app's ids (0 media store,
	 * 1 mix, 7 Google Drive, 8 Dropbox), then loads the media store in the background. The app adds
	 * Deezer (2), SoundCloud (3), Vimeo (9) and the multisource playlists (10) through
	 * initPermissionsSource, initSoundcloud, createTokenSource and createPlaylistMultisource.
	 * Needs initialize first, for the context.
	 */
	public void registerSources()
	{
		this.addSource((MusicSource) MediaStoreSourceFactory.createMediaStoreSource(this.context, this.logLevel), 0);
		RenvozaMixSource mixSource = RenvozaMixSourceFactory.createMixSource(this.context, 1, this.logLevel);
		this.addSource(mixSource, 1);
		this.putTrackSource(mixSource, 1);
		this.addSource(DriveSourceFactory.createDriveSource(this.context, 7), 7);
		this.addSource(DropboxSourceFactory.createDropboxSource(this.context, 8), 8);
		this.initAsync(this.context);
	}

	public void addMediaStoreSource(Context context)
	{
		MusicSource source = (MusicSource) MediaStoreSourceFactory.createMediaStoreSource(context, this.logLevel);
		this.addSource(source, 1);
	}

	public VimeoProvider createTokenSource(Context context, String clientId, String clientSecret)
	{
		return VimeoSourceFactory.createVimeoSource(context, clientId, clientSecret);
	}

	public DjitPlaylistMultisource createPlaylistMultisource(Context context, List<String> providersToNotify, DjitTrack.DjitTrackBuilder trackBuilder)
	{
		return PlaylistMultisourceFactory.createMultisource(context, providersToNotify, trackBuilder);
	}

	public void putTrackSource(MusicSource source, int id)
	{
		this.trackSources.put(id, source);
	}

	/**
	 * Returns null when no track source has this id.
	 */
	public MusicSource getTrackSource(int id)
	{
		for(Map.Entry<Integer, MusicSource> entry: this.trackSources.entrySet())
		{
			if(entry.getKey() == id)
			{
				return entry.getValue();
			}
		}
		return null;
	}
	
	/**
	 * Initialise sources in a separate thread
	 */
	public void initAsync(Context context)
	{
		SourceLoaderThread thread = new SourceLoaderThread(this, context);
		thread.start();
	}
	
	/**
	 * This method initialises the default source <br/>
	 * Recommended to call it asynchronously (see initAsync)
	 */
	public void initSources(Context context)
	{
		// A source must already be under id 0, for example from addDefaultSource. Otherwise
		// defSource is null and init throws.
		this.context = context;
		MusicSource defSource = this.getSource(0);
		defSource.init(context);
		addNetworkSources(context);
		
		// Set only after the default source's init returns. An exception leaves it false.
		this.initialized = true;
	}

	/**
	 * Asks the LAN for library servers (blocking, about a second) and adds a source under a free id
	 * from 100 for each server that has none yet.
	 */
	public void addNetworkSources(Context context)
	{
		for (NetworkService service : new DiscoveryClient().discover(1000)) {
			boolean known = false;
			for (MusicSource source : getSources()) {
				known |= source instanceof NetworkAudioSource
						&& ((NetworkAudioSource) source).getSessionCounter().getSession().getConfig().equals(service);
			}
			int id = 100;
			while (this.sources.containsKey(id)) {
				id++;
			}
			if (!known) {
				this.addSource(NetworkSourceFactory.createNetworkSource(context, id, service, this), id);
			}
		}
	}

    public List<MusicSource> getSources()
    {
        // Order follows map iteration, not id order.
        List<MusicSource> result = new ArrayList<MusicSource>();
        for(Map.Entry<Integer, MusicSource> entry: this.sources.entrySet())
        	result.add(entry.getValue());
        return result;
    }

	public MusicSource getSource(int sourceId) {
		return this.sources.get(sourceId);
	}
	
	public void addListener(OnSourceChangedListener listener)
	{
		// Duplicates by equals are ignored, so a listener is notified once per event.
		if(!this.listeners.contains(listener))
			this.listeners.add(listener);
	}
	
	public void removeListener(OnSourceChangedListener listener)
	{
		this.listeners.remove(listener);
	}
	
	/**
	 * Set the renvoza mix source
	 * @param mix
	 */
	public void setRenvozaMix(RenvozaMix mix)
	{
		this.renvozaMix = mix;
	}
	
	/**
	 * Get the renvoza mix source
	 * @return
	 */
	public RenvozaMix getRenvozaMix()
	{
		return this.renvozaMix;
	}

	/**
	 * Removes the network audio source bound to the given session
	 * @param userSession session of the source to remove
	 */
	@Override
	public void onSession(UserSession userSession)
	{
		for(MusicSource source: this.sources.values())
		{
			if(source instanceof NetworkAudioSource)
			{
				SessionCounter counter = ((NetworkAudioSource) source).getSessionCounter();
				if(counter.getSession().equals(userSession))
				{
					this.removeSource(source.getId());
					// The break ends the scan once removeSource has modified sources while values()
					// is being iterated. Only one source is bound to a session.
					break;
				}
			}
		}
	}

	public SourceState getState()
	{
		return this.state;
	}
	
}
