package com.renvoza.core.ui.platine;

/**
 * Marks a page of the deck screen (menu pages, FX pages and their containers).
 */
public interface PlatinePage {
}
