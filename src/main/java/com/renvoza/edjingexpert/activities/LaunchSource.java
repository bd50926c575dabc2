package com.renvoza.edjingexpert.activities;

/**
 * What opened the newsletter screen; its name is sent along as an extra.
 */
public enum LaunchSource {
    splash, pushdistant, pushlocal, settings
}
