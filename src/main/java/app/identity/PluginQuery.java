package app.identity;

/**
 * What PluginService.queryPlugins is asked for.
 */
public class PluginQuery {
}
