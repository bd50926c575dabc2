/*
 * Checks that every pinned resource id in src/main/res/values agrees three ways: the hex id in the
 * pin, the static int of the same name in the holder class for that type, and the number the app
 * resolves by name and type. Pins with no holder or no matching field are skipped.
 */
package com.b.a.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ResourcePinTest {

    /** The holder of fixed numbers for each resource type. */
    private static final Map<String, Class<?>> HOLDERS = new HashMap<>();

    static {
        HOLDERS.put("id", ViewIds.class);
        HOLDERS.put("layout", LayoutIds.class);
        HOLDERS.put("drawable", DrawableIds.class);
        HOLDERS.put("color", ColorResources.class);
        HOLDERS.put("dimen", DimenIds.class);
        HOLDERS.put("menu", MenuIds.class);
        HOLDERS.put("integer", IntegerIds.class);
        HOLDERS.put("plurals", PluralIds.class);
        HOLDERS.put("array", AudioResources.class);
        HOLDERS.put("xml", AutomixSettingIds.class);
        HOLDERS.put("bool", ActionBarResources.class);
    }

    /** Every pin in res/values gives R the number its holder gives, and the app resolves it to that. */
    @Test
    public void pinnedResourcesHaveTheNumbersTheirHoldersGive() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Pattern pin = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-fA-F]+)\"");
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        // The relative path needs the module root as the working directory.
        for (File file : new File("src/main/res/values").listFiles()) {
            Matcher m = pin.matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            while (m.find()) {
                Class<?> holder = HOLDERS.get(m.group(1));
                int held;
                try {
                    // A type missing from HOLDERS gives a null holder, and the
                    // NullPointerException thrown here is caught as a skip, just like a missing
                    // field.
                    held = holder.getField(m.group(2)).getInt(null);
                } catch (NoSuchFieldException | NullPointerException e) {
                    continue;
                }
                checked++;
                int resolved = context.getResources().getIdentifier(m.group(2), m.group(1), context.getPackageName());
                // Parsing as a long and then narrowing lets an id with the top bit set, such as
                // 80000000, wrap to a negative int instead of throwing.
                if (held != (int) Long.parseLong(m.group(3), 16) || resolved != held) {
                    wrong.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        assertEquals("[]", wrong.toString());
        // Without this check, a run that skipped every pin would leave wrong empty and pass.
        assertTrue(checked > 100);
    }
}
