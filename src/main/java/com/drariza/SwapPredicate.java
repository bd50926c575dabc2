package com.drariza;

/**
 * The predicate of a swap helper: which items may be dragged and swapped.
 */
public class SwapPredicate extends MovePredicate {
}
