package w;

/** Stand-in for a part of Compose foundation's lazy-layout prefetch under its packed name (app/wallet/WalletRepository.scheduleComposition); Compose 1.9 keeps these parts private, so this holds them itself. A prefetch scheduler: a(request) takes one request. */
public interface p0_2 {
    void a(o0_2 request);
}
