/*
 * Holds four literal int constants, in ascending order, each naming one bool resource id.
 */
package app.resources;

/**
 * Resource ids of the bool resources.
 */
public final class BoolResources {
  public static final int abc_action_bar_embed_tabs = 2131034112;
  public static final int abc_allow_stacked_button_bar = 2131034113;
  public static final int abc_config_actionMenuItemAllCaps = 2131034114;
  public static final int is_tablet = 2131034116;
}
