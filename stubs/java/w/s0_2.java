package w;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. A queued request with its priority (1 = compose ahead, 0 = measure only). */
public final class s0_2 {
    public final int priority;
    public final o0_2 request;

    public s0_2(int priority, o0_2 request) {
        this.priority = priority;
        this.request = request;
    }
}
