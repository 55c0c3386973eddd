/*
 * Checker Framework qualifier declared a subtype of EmptyTypeUse and marked as the hierarchy
 * default, so type uses left unannotated in that hierarchy are treated as TypeUseMarker; it may be
 * written on type uses and type parameters.
 */
package app.annotations.typeuse;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(EmptyTypeUse.class)
@DefaultQualifierInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker {
}
