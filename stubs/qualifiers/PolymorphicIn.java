// Stand-in for the renamed type-qualifier meta-annotation qualifiers.PolymorphicIn: put on an
// annotation type, it makes that qualifier polymorphic within the hierarchy of the one it names.
package qualifiers;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface PolymorphicIn {
    Class<? extends Annotation> value();
}
