/*
 * Holds one eagerly created BindingMarker instance that the whole app shares through a static
 * field.
 */
package app.common;

import core.BindingMarker;

public final class SharedInstance
implements BindingMarker {

  public static final SharedInstance instance = new SharedInstance();

}
