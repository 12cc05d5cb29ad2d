package v;

import androidx.compose.runtime.State;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. The prefetch state: f the current item provider, p its tracker, d whether it prefers composing ahead. */
public final class s_2 {
    public final State<n_2> f;
    public final w.c0_2 p;
    public boolean d;

    public s_2(State<n_2> f, w.c0_2 p) {
        this.f = f;
        this.p = p;
    }
}
