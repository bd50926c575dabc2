/*
 * Captures the generic type ArrayList<Integer> so Gson can deserialize saved search orders.
 */
package com.renvoza.core.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class IntegerListToken extends TypeToken<ArrayList<Integer>> {}
