// Stand-in for the HTTP utilities' service module httputils2service: the program uses it only as a
// field type; httpjob does its own work.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
}
