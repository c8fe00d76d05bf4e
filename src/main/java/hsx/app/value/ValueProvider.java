/*
 * Declares one int-returning method, value(), for implementers to supply.
 */
package hsx.app.value;

public interface ValueProvider {
    int value();
}
