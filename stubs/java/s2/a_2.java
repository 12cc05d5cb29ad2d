package s2;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. Constraints in their packed form (Compose's Constraints is a value class Java cannot build). */
public final class a_2 {
    public final long a;

    public a_2(long a) {
        this.a = a;
    }
}
