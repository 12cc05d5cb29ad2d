package codec.values;

import org.web3j.rlp.RlpType;

/** An RLP value (BytesValue, ListValue): web3j's RlpType under the name the code uses. */
public interface Value extends RlpType {
}
