/*
 * Declares a plugin service: initialize takes a ProgressListener and Context, and other methods
 * query plugins, resolve names, transform bytes and control the lifecycle.
 */
package app.identity;

import android.content.Context;

import java.util.ArrayList;

import app.plugin.Plugin;

public interface PluginService {

	public void initialize(ProgressListener listener, Context context);

	public ArrayList<Plugin> queryPlugins(PluginQuery query);

	public String resolveName(String pluginUri);

	public byte[] transform(byte[] source, int mode);

	public void start();

	public void stop();

	public void reset();

	public void release();
}
