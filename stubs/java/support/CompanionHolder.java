package support;

/** The companion objects that the compiled code merged into one class, told apart by kind. */
public final class CompanionHolder {
    public final int kind;

    public CompanionHolder(int kind, byte unused) {
        this.kind = kind;
    }
}
