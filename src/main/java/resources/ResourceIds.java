/*
 * Holds one resource id in a public static field that any code may reassign.
 */
package resources;

public abstract class ResourceIds {
    public static int resourceId = 2131296817;
}
