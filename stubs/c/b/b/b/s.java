// Stands in for the media player library's load control (no decoding, no rendering).
package c.b.b.b;

public class s {
}
