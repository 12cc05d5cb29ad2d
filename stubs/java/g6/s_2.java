package g6;

/**
 * Stands for Bouncy Castle's DecoderException (kind 1) and EncoderException (kind 2) under their
 * packed name (app/hex/HexCodec); their constructors are package-private. I holds the cause.
 */
public final class s_2 extends IllegalStateException {
    public final int kind;
    public Throwable I;

    public s_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public Throwable getCause() {
        return I;
    }
}
