package com.renvoza.core.models;


/**
 * A row of the file explorer: a file name and the icon shown for it.
 */
public class FileExplorerItem {

    public String file;
    public int icon;

    public FileExplorerItem(String file, int icon) {
        this.file = file;
        this.icon = icon;
    }
}
