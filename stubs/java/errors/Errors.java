package errors;

/** The exception Kotlin's checkNotNull throws, for the caller to throw (security/wots/WotsEngine). */
public final class Errors {
    private Errors() {
    }

    public static IllegalStateException missing(String message) {
        return new IllegalStateException(message);
    }
}
