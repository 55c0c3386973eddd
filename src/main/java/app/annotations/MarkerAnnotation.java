/*
 * Runtime marker carrying @AnnotationTypeOnly; with no @Target of its own, it may be placed on
 * declarations.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AnnotationTypeOnly
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerAnnotation {
}
