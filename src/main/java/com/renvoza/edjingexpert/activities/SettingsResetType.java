/*
 * Lists the two reset kinds: removing data or resetting settings.
 */
package com.renvoza.edjingexpert.activities;

enum SettingsResetType {
	
	REMOVE_DATA, RESET_SETTINGS;

}
