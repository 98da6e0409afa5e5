/*
 * Holds the gallery's selection limit and the count selected so far as shared static values.
 */
package mivolor.pipvideomaker.Gallery;

public class DroidUtils {

    public static int MAX_MEDIA_LIMIT;
    public static int SELECTED_MEDIA_COUNT = 0;

    public static void setSelectionLimit(int limit) {
        MAX_MEDIA_LIMIT = limit;
    }
}
