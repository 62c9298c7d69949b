/*
 * One static mutable map, so every screen reads and writes the same entries for the life of the
 * process.
 */
package app.common.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The lines of assets/text.txt under their first character: filled by the home screen and read by
 * the writing screen.
 */
public final class TextLookup {
    public static final Map<String, String> linesByFirstChar = new HashMap<>();
}
