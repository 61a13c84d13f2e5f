/*
 * Holds the C2D_MESSAGE permission name string as a compile-time constant.
 */
package jp.telmeza.niku;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="jp.telmeza.niku.permission.C2D_MESSAGE";
  }
}
