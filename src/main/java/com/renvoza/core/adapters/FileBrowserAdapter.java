package com.renvoza.core.adapters;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Directories come first, then audio files. Positions below directories.size() are directories,
 * and the rest index into audioFiles. Example: 3 directories and 5 files give 8 rows, and row 4 is
 * audio file 1.
 */
public class FileBrowserAdapter extends BaseAdapter {
  private static final String logTag = FileBrowserAdapter.class.getSimpleName();

  private final Context context;
  private final List<File> directories;
  private final List<File> audioFiles;

  /**
   * The MediaMetadataRetriever is used to read the embedded covers of the audio files.
   */
  private MediaMetadataRetriever metadataRetriever;

  /**
   * Whether the embedded covers of the audio files are shown. True by default.
   */
  private boolean showCovers;

  // Click listeners
  AudioFileListener audioFileListener;
  DirectoryListener directoryListener;
  OverflowListener overflowListener;

  public FileBrowserAdapter(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Context can not be null.");
    }

    this.context = context;
    directories = new ArrayList<File>();
    audioFiles = new ArrayList<File>();
    // One retriever is shared by all rows, so covers are read one file at a time inside getView.
    metadataRetriever = new MediaMetadataRetriever();
    showCovers = true;
  }

  @Override
  public int getCount() {
    return directories.size() + audioFiles.size();
  }

  @Override
  public Object getItem(int position) {
    Object row;

    // Later positions are shifted past the directories. A position beyond both lists makes
    // audioFiles.get throw IndexOutOfBoundsException.
    if (position < directories.size()) {
      row = directories.get(position);
    }
    else {
      position = position - directories.size();
      row = audioFiles.get(position);
    }

    return row;
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so they change whenever the lists are replaced.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return position < directories.size()
      ? getDirectoryView(position, convertView, parent)
      : getAudioFileView(position - directories.size(), convertView, parent);
  }

  /**
   * Type 0 is a directory row and type 1 an audio row. A recycled convertView therefore always
   * carries the holder class that the row getters cast to.
   */
  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return position < directories.size() ? 0 : 1;
  }


  /**
   * Copies the elements into the adapter's own list. These setters do not call
   * notifyDataSetChanged.
   */
  public void setDirectories(Collection<File> directories) {
    this.directories.clear();
    this.directories.addAll(directories);
  }

  public void setAudioFiles(Collection<File> audioFiles) {
    this.audioFiles.clear();
    this.audioFiles.addAll(audioFiles);
  }

  /**
   * Affects only rows bound afterwards.
   */
  public void setShowCovers(boolean showCovers) {
    this.showCovers = showCovers;
  }

  public boolean getShowCovers() {
    return showCovers;
  }


  public void setDirectoryListener(DirectoryListener directoryListener) {
    this.directoryListener = directoryListener;
  }

  public void setAudioFileListener(AudioFileListener audioFileListener) {
    this.audioFileListener = audioFileListener;
  }

  public void setOverflowListener(OverflowListener overflowListener) {
    this.overflowListener = overflowListener;
  }


  /**
   * Returns the View for the given position of the Directories.
   */
  private View getDirectoryView(int position, View convertView, ViewGroup parent) {
    DirectoryViewHolder holder;

    // We must create the View
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(LayoutIds.row_directory, parent, false);
      convertView.setTag(new DirectoryViewHolder(this, convertView));
    }

    // Now bind elements to the Views
    File directory = directories.get(position);
    holder = (DirectoryViewHolder) convertView.getTag();
    bindDirectory(holder, directory);

    return convertView;
  }


  /**
   * Fill the specified Holder with the given properties.
   */
  private void bindDirectory(DirectoryViewHolder holder, File directory) {
    holder.nameView.setText(directory.getName());
    holder.file = directory;
  }


  /**
   * Returns the View for the given position of the audio files.
   */
  private View getAudioFileView(int position, View convertView, ViewGroup parent) {
    AudioFileViewHolder holder;

    // We must create the View
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(LayoutIds.row_audio_file, parent, false);
      convertView.setTag(new AudioFileViewHolder(this, convertView));
    }

    // Now bind elements to the Views
    File audioFile = audioFiles.get(position);
    holder = (AudioFileViewHolder) convertView.getTag();
    bindAudioFile(holder, audioFile);

    return convertView;
  }


  /**
   * Fill the specified AudioFileViewHolder with the given audio file.
   * If the adapter shows the covers and if the audio file has a different path than the one stored in the holder
   * then the embedded cover is read with the MediaMetadataRetriever.
   *
   * @param holder The holder filled with the audio file.
   * @param audioFile The audio file
   */
  private void bindAudioFile(AudioFileViewHolder holder, File audioFile) {
    holder.nameView.setText(audioFile.getName());
    holder.file = audioFile;

    // The absolute path stored as the name view's tag records which file the cover was last read
    // for. A recycled row that already shows the same file skips reading the cover again.
    String currentFileName = audioFile.getAbsolutePath();
    String oldFileName = (String) holder.nameView.getTag();

    // With covers off, the placeholder is set on every bind and the tag is cleared.
    if (!showCovers) {
      holder.iconView.setImageResource(DrawableIds.ic_cover_track);
      holder.nameView.setTag(null);
    }
    else if (!currentFileName.equals(oldFileName)) {
      holder.nameView.setTag(currentFileName);

      // setDataSource throws IllegalArgumentException for an unusable path. That and any other
      // exception fall back to the placeholder, so one unreadable file does not break the list.
      try {
        metadataRetriever.setDataSource(currentFileName);
        byte[] rawCover = metadataRetriever.getEmbeddedPicture();

        // Files without embedded art show the placeholder.
        if (rawCover == null) {
          holder.iconView.setImageResource(DrawableIds.ic_cover_track);
        }
        else {
          Glide.with(context.getApplicationContext()).load(rawCover).centerCrop().dontAnimate().placeholder(DrawableIds.ic_cover_track).error(DrawableIds.ic_cover_track).into(holder.iconView);
        }
      }
      catch (IllegalArgumentException e) {
        Log.e(logTag, "MediaMetadataRetriever#setDataSource() failed.", e);
        holder.iconView.setImageResource(DrawableIds.ic_cover_track);
      }
      catch (Exception e) {
        Log.e(logTag, "MediaMetadataRetriever#setDataSource() failed.", e);
        holder.iconView.setImageResource(DrawableIds.ic_cover_track);
      }
    }
  }

}
