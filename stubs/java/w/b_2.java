package w;

import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. The scheduler bound to a view: I holds the queued requests, J whether a pass is posted to H; a pass
 * takes the queue in priority order (compose-ahead first) and marks each request done.
 */
public final class b_2 implements p0_2, Runnable {
    public final View H;
    public final ArrayList<s0_2> I = new ArrayList<>();
    public boolean J;

    public b_2(View view) {
        this.H = view;
    }

    @Override
    public void a(o0_2 request) {
        I.add(new s0_2(0, request));
        if (!J) {
            J = true;
            H.post(this);
        }
    }

    @Override
    public void run() {
        J = false;
        I.sort((left, right) -> Integer.compare(right.priority, left.priority));
        // Only marks requests done, composing and measuring nothing, where Compose's scheduler
        // carries out each prefetch.
        for (s0_2 entry : I) entry.request.done = true;
        I.clear();
    }
}
