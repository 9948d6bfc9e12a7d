// Stands in for the media player library's extractors factory (no decoding, no rendering).
package c.b.b.b.x0;

public class f_2 {
}
