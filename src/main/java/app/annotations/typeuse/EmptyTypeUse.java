package app.annotations.typeuse;

import qualifiers.SupertypeQualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty SupertypeQualifiers list leaves it with no supertype. TypeUseMarker and
 * TypeUseAnnotation both name it.
 */
@SupertypeQualifiers({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface EmptyTypeUse {
}
