// Stand-in for the B4X collections module; the app uses it only as a field type.
package b4a.example;

public class b4xcollections {
}
