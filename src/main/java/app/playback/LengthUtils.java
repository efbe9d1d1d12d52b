/*
 * Returns the length of s plus extra; a null s counts as "null", length 4.
 */
package app.playback;

public final class LengthUtils {

    public static int sumLength(String s, int extra) {
        return String.valueOf(s).length() + extra;
    }
}
