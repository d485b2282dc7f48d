/*
 * Declares no fields or methods; the abstract class is empty.
 */
package wj.utils;

public abstract class WJVungle 
{
}
