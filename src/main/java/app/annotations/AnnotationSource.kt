/*
 * Contract for any type that exposes its Java annotations as a read-only list.
 */
package app.annotations

import java.lang.annotation.Annotation

interface AnnotationSource {
    val annotations: List<Annotation>
}
