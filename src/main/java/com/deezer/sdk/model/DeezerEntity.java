package com.deezer.sdk.model;

/**
 * This class represents a Deezer entity.
 */
public abstract class DeezerEntity {
}
