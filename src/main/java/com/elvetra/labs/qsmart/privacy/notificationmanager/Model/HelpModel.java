package com.elvetra.labs.qsmart.privacy.notificationmanager.Model;

/**
 * One FAQ entry. The database fills a new one through the no-argument constructor and its fields;
 * selected means the card is expanded.
 */
public class HelpModel {
    public String description;
    public String title;
    public boolean selected;

    public HelpModel() {
    }

    public HelpModel(String description, String title) {
        this.description = description;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
