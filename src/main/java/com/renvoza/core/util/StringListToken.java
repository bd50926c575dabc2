/*
 * Captures ArrayList<String> as a generic type for Gson when reading the saved queue.
 */
package com.renvoza.core.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class StringListToken extends TypeToken<ArrayList<String>> {}
