package app.playback;

public final class StringConcat {

    /**
     * capacity is only the initial capacity; a negative value throws, and null parts are appended as
     * "null".
     */
    public static java.lang.StringBuilder concatStrings(int capacity, String s, String s1, String s2, String s3) {
        return new StringBuilder(capacity)
                .append(s)
                .append(s1)
                .append(s2)
                .append(s3);
    }
}
