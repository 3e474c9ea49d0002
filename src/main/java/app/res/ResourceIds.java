/*
 * Holds one public int array containing a single styleable resource id.
 */
package app.res;

public final class ResourceIds {

  public static final int[] styleableIds =
      new int[] {
        2130969605
      };
}
