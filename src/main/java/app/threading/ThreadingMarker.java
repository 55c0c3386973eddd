/*
 * Empty marker interface restricted to the library group.
 */
package app.threading;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ThreadingMarker {
}
