package animation;

/** A vector of animated float values (Compose's AnimationVector as security/wots/WotsEngine uses it). */
public final class FloatVector {
    private final float[] values;

    public FloatVector(float... values) {
        this.values = values.clone();
    }

    public FloatVector copy() {
        return new FloatVector(values);
    }

    public int size() {
        return values.length;
    }

    public float get(int index) {
        return values[index];
    }

    public void set(float value, int index) {
        values[index] = value;
    }
}
