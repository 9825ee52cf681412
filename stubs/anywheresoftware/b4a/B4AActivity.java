// Stand-in for the B4A runtime's B4AActivity: the type of every activity module.
package anywheresoftware.b4a;

public interface B4AActivity {
}
