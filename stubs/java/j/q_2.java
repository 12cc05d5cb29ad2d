package j;

import java.util.Arrays;

/**
 * Stands for androidx.collection's LongSparseArray under its packed name (app/wallet/WalletRepository):
 * the real class keeps these as internal fields that Java cannot read, so this holds the same layout
 * itself: I the sorted keys, J the values, K the size, H whether removed slots (r_2.a) await compaction.
 */
public final class q_2 {
    public long[] I;
    public Object[] J;
    public int K;
    public boolean H;

    public q_2(int capacity) {
        this.I = new long[Math.max(capacity, 1)];
        this.J = new Object[Math.max(capacity, 1)];
    }

    /** Puts the value under the key, reusing a removed slot for it. */
    public void b(long key, Object value) {
        int index = Arrays.binarySearch(I, 0, K, key);
        if (index >= 0) {
            J[index] = value;
            return;
        }
        index = ~index;
        if (index < K && J[index] == r_2.a) {
            I[index] = key;
            J[index] = value;
            return;
        }
        if (H && K >= I.length) {
            compact();
            index = ~Arrays.binarySearch(I, 0, K, key);
        }
        if (K >= I.length) {
            // Doubles the arrays, where androidx's LongSparseArray grows them to
            // idealLongArraySize(size + 1); the constructor also keeps one slot for capacity 0,
            // where the real one starts empty.
            I = Arrays.copyOf(I, K * 2);
            J = Arrays.copyOf(J, K * 2);
        }
        System.arraycopy(I, index, I, index + 1, K - index);
        System.arraycopy(J, index, J, index + 1, K - index);
        I[index] = key;
        J[index] = value;
        K++;
    }

    private void compact() {
        int kept = 0;
        for (int i = 0; i < K; i++) {
            if (J[i] != r_2.a) {
                I[kept] = I[i];
                J[kept] = J[i];
                kept++;
            }
        }
        Arrays.fill(J, kept, K, null);
        K = kept;
        H = false;
    }
}
