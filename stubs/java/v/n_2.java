package v;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. The item provider: j is the constraints (packed) its items are measured with. */
public final class n_2 {
    public final long j;

    public n_2(long j) {
        this.j = j;
    }
}
