package l0;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. The layout that composes items ahead: d is its scheduler (a w.p0_2). */
public final class w0_2 {
    public Object d;

    public w0_2(Object scheduler) {
        this.d = scheduler;
    }
}
