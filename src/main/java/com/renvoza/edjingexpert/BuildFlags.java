/*
 * Build switch read by RenvozaApplication to limit and restrict music sources.
 */
package com.renvoza.edjingexpert;

public final class BuildFlags {
    public static final Boolean DEBUG = true;
}
