package com.exlusoft.otoreport.library;

import android.view.View;

/**
 * One tappable entry of a home grid: its menu id, the groups it is hidden from (each between
 * pipes, as in "|2|5|") and its view.
 */
public class MenuEntry {

    private final String id;
    private final String groups;
    private final View view;

    public MenuEntry(String id, String groups, View view) {
        this.id = id;
        this.groups = groups;
        this.view = view;
    }

    public String getGroups() {
        return groups;
    }

    public View getView() {
        return view;
    }
}
