/*
 * Checks ActionPermission's matching by name and by action list, its equality and hash, and that
 * KeyPurpose mirrors Bouncy Castle's CryptoServicePurpose constant by constant.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.AllPermission;
import org.bouncycastle.crypto.CryptoServicePurpose;
import org.junit.Test;

public class ActionPermissionTest {
    @Test
    public void impliesByNameOrActionsAndComparesActions() {
        ActionPermission global = new ActionPermission("globalConfig");
        ActionPermission same = new ActionPermission("globalConfig");
        ActionPermission other = new ActionPermission("threadLocalConfig");
        assertTrue(global.implies(same));
        assertFalse(global.implies(other));
        // A permission of another type is never implied.
        assertFalse(global.implies(new AllPermission()));
        // Once other lists globalConfig as an action, it implies global despite its different
        // name.
        other.actions.add("globalConfig");
        assertTrue(other.implies(global));
        assertEquals(global, same);
        assertEquals(global.hashCode(), same.hashCode());
        assertFalse(global.equals(other));
        // A new permission's action list already holds its own name, printed in brackets.
        assertEquals("[globalConfig]", global.getActions());
    }

    @Test
    public void keyPurposesAreBouncyCastlesInOrder() {
        CryptoServicePurpose[] bc = CryptoServicePurpose.values();
        assertEquals(bc.length, KeyPurpose.values().length);
        // Same names at the same ordinals, so converting by name or by ordinal agrees.
        for (CryptoServicePurpose p : bc) assertEquals(p.ordinal(), KeyPurpose.valueOf(p.name()).ordinal());
    }
}
