package w;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. The prefetch tracker: c the layout that composes ahead (null before it is placed), b its dispatcher. */
public final class c0_2 {
    public l0.w0_2 c;
    public a7.c_2 b;
}
