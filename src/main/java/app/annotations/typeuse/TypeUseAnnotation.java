/*
 * Checker Framework polymorphic qualifier for the hierarchy whose top is EmptyTypeUse; in a method
 * signature it stands for one qualifier resolved at each call from the arguments.
 */
package app.annotations.typeuse;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PolymorphicQualifier(EmptyTypeUse.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseAnnotation {
}
