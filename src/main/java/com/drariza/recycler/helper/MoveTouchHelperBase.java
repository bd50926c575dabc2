package com.drariza.recycler.helper;

/**
 * Base of the helpers that attach drag handling to a list.
 */
public abstract class MoveTouchHelperBase {
}
