/*
 * An action-based java.security.Permission whose equality and hash depend only on its set of
 * action strings, and the constructor seeds that set with the permission name.
 */
package app.crypto;

import java.security.Permission;
import java.util.HashSet;

import lombok.val;

public final class ActionPermission extends Permission{
    
    public final HashSet<String> actions = new HashSet<>();
    
    public ActionPermission(String action){
        super(action);
        actions.add(action);
    }
    
    @Override
    public final boolean equals(Object obj){
        if(obj instanceof ActionPermission){
            val ap = (ActionPermission) obj;
            if(actions.equals(ap.actions)) return true;
        }
        return false;
    }
    
    @Override
    public final String getActions(){
        return actions.toString();
    }
    
    @Override
    public final int hashCode(){
        return actions.hashCode();
    }

    /**
     * This implies another ActionPermission that has the same name, or one whose actions are all
     * in this set. It never implies any other Permission type.
     */
    @Override
    public final boolean implies(Permission permission){
        return (permission instanceof ActionPermission
        && (
        getName().equals(permission.getName())
        || actions.containsAll(((ActionPermission) permission).actions)
       ));
    }
}
