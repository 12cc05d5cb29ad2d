/*
 * Wraps one element so the modifier-local system can read from it and notify it. defaultProvider
 * supplies values only for a FocusTarget, getValue records each key read, and updateConsumer
 * empties that record before handing the node to the element's callback.
 */
package node;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.modifier.ModifierLocalModifierNode;

import focus.FocusTarget;

import java.util.HashSet;

import localmap.ModifierLocalMap;

import modifier.EmptyLocalProvider;
import modifier.FocusLocalProvider;
import modifier.LocalKey;
import modifier.ModifierLocalConsumer;

/**
 * The modifier-local node that holds an element (Compose's BackwardsCompatNode): it provides what a
 * FocusTarget element gives, and keeps the keys it read so that ModifierLocalManager finds it.
 */
public class ModifierLocalNode extends Modifier.Node implements ModifierLocalModifierNode, ModifierLocalConsumer {
    public final Object target;
    /**
     * Keys read since the last update; because this is a set, a key read many times appears once.
     */
    public final HashSet<LocalKey> keys = new HashSet<>();

    public ModifierLocalNode(Object target) {
        this.target = target;
    }

    @Override
    public Object getValue(LocalKey key) {
        keys.add(key);
        return ModifierLocalConsumer.super.getValue(key);
    }

    @Override
    public ModifierLocalMap defaultProvider() {
        // Every other element provides nothing, through one shared empty map.
        if (!(target instanceof FocusTarget)) {
            return EmptyLocalProvider.INSTANCE;
        }
        // A fresh provider on each call, bound to this node's FocusTarget.
        FocusLocalProvider provider = new FocusLocalProvider();
        provider.owner = (FocusTarget) target;
        return provider;
    }

    /** A local this node read has changed: the keys are read afresh by the element's callback. */
    public void updateConsumer() {
        // Cleared before the callback, so afterwards the set holds only what the callback reads;
        // with no callback it stays empty.
        keys.clear();
        if (target instanceof FocusTarget && ((FocusTarget) target).onLocalsUpdated != null) {
            ((FocusTarget) target).onLocalsUpdated.invoke(this);
        }
    }
}
