/*
 * Declares an empty class in the lom package, with no fields or methods.
 */
package net.norvizo.core.metadata.lom;

public class LifeCycle
{

}
