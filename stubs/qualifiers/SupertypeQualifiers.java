// Stand-in for the renamed type-qualifier meta-annotation qualifiers.SupertypeQualifiers: put on an
// annotation type, it names the qualifiers that sit above it in its hierarchy (none when empty).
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
public @interface SupertypeQualifiers {
    Class<? extends Annotation>[] value();
}
