package app.playback;

public final class StringConcat {

    /**
     * random is only the initial capacity; a negative value throws, and null parts are appended as
     * "null".
     */
    public static java.lang.StringBuilder concatStrings(int random, String s, String s1, String s2, String s3) {
        return new StringBuilder(random)
                .append(s)
                .append(s1)
                .append(s2)
                .append(s3);
    }
}
