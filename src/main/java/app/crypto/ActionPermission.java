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
    public final boolean equals(Object p0){
        // Equality and hash use only the action set, never the name.
        if(p0 instanceof ActionPermission){
            val ap = (ActionPermission) p0;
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

    @Override
    public final boolean implies(Permission p0){
        // Implies only another ActionPermission with the same name, or whose actions are all in
        // this set.
        return (p0 instanceof ActionPermission
        && (
        getName().equals(p0.getName())
        || actions.containsAll(((ActionPermission) p0).actions)
       ));
    }
}
