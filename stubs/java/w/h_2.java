package w;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. The handle given when nothing could be scheduled. */
public final class h_2 implements b0_2 {
    public static final h_2 a = new h_2();

    private h_2() {
    }
}
