package o0;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableSet;

/** kotlinx-collections-immutable's ImmutableSet, as Compose runtime bundles it. */
public interface ReadOnlySet extends ImmutableSet<Object> {
}
