// Stands in for the bundled library's context object that BatchCloseAction is built with; no member of it is used.
package context;

public class Context2 {
}
