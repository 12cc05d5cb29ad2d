package x5;

/** Stands for kotlinx-coroutines' Job under its packed name. */
public interface d1_2 extends kotlinx.coroutines.Job {
}
