// Stand-in for the renamed library annotation d.o0_2, which the failure listeners put on their
// Exception parameter (it marks the parameter as never null). It carries no behaviour.
package d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface o0_2 {
}
