// Stand-in for the date utilities' code module dateutils: the program uses it only as a field type.
package b4a.example;

public class dateutils {
}
