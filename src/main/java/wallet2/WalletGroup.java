package wallet2;

import java.util.ArrayList;
import java.util.Objects;

public final class WalletGroup {
    public final ArrayList products;

    public final String description;

    public WalletGroup(ArrayList products, String description) {
        this.products = products;
        this.description = description;
    }

    /**
     * products must be non-null or equals and hashCode throw; description may be null. hashCode
     * uses the same two fields as equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof WalletGroup)) {
            return false;
        }
        WalletGroup requestInfo = (WalletGroup) obj;
        return this.products.equals(requestInfo.products) && Objects.equals(this.description, requestInfo.description);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.description) + (this.products.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // values and the ';'-separated names pair up by index, giving e.g. "WalletGroup[a=[x],
        // b=text]". Keep both in the same order.
        Object[] values = {this.products, this.description};
        String names = "a;b";
        String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
        StringBuilder builder = new StringBuilder();
        builder.append(WalletGroup.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < fieldNames.length; i++) {
            builder.append(fieldNames[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != fieldNames.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
