package w;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. One prefetch request: compose item index of the layout ahead of time; d the constraints to measure it with. */
public final class o0_2 implements b0_2 {
    public final l0.w0_2 parent;
    public final int index;
    public final a7.c_2 dispatcher;
    public final v.f owner;
    public s2.a_2 d;
    public boolean done;

    public o0_2(l0.w0_2 parent, int index, a7.c_2 dispatcher, v.f owner) {
        this.parent = parent;
        this.index = index;
        this.dispatcher = dispatcher;
        this.owner = owner;
    }
}
