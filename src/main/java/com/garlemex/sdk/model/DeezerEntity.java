package com.garlemex.sdk.model;

/**
 * This class represents a Deezer entity.
 */
public abstract class DeezerEntity {
}
