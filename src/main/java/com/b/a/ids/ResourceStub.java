/*
 * Declares an empty final class in this package, holding no constants.
 */
package com.b.a.ids;

public final class ResourceStub {
}
