package v;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. The content of one item: its index in the provider. */
public final class f {
    public final int index;
    public final n_2 provider;

    public f(int index, n_2 provider) {
        this.index = index;
        this.provider = provider;
    }
}
