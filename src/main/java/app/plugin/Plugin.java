package app.plugin;

/**
 * One entry that PluginService.queryPlugins lists.
 */
public class Plugin {
}
