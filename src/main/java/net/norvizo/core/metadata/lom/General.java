package net.norvizo.core.metadata.lom;

/**
 * Holds no fields or methods, like its sibling LifeCycle.
 */
public class General
{

}
