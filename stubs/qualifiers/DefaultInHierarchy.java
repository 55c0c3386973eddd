// Stand-in for the renamed type-qualifier meta-annotation qualifiers.DefaultInHierarchy: put on an
// annotation type, it marks that qualifier as the default of its hierarchy.
package qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface DefaultInHierarchy {
}
