package com.renvoza.core.models;

/**
 * One entry of the library drawer: a section id (-10 music source, -20 queue, -30 network device,
 * -40 nearby), its name and icon.
 */
public class NavigationDrawerItem {

    protected final int id;
    protected final String name;
    protected final int iconResourceId;

    public NavigationDrawerItem(int id, String name, int iconResourceId) {
        this.id = id;
        this.name = name;
        this.iconResourceId = iconResourceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public String toString() {
        return "NavigationDrawerItem{" + id + ", " + name + "}";
    }
}
