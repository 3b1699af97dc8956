/* Stand-in for the host launcher: loads the plugin jars of <application lib dir>/plugins into a class loader that ServiceLoader (AbstractPlayerView.getPluginActions) uses as context class loader. */
package se.belbezo.launcher.plugin;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import se.belbezo.facilialib.resources.Resources;

public class PluginManager {

	private PluginManager() {
	}

	/**
	 * With no plugin jars nothing changes. Otherwise the loader becomes the context class loader of
	 * this thread and of the event dispatch thread, where the views are built.
	 */
	public static void load() throws IOException {
		File[] jars = new File(Resources.getApplicationLibDir(), "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null || jars.length == 0) {
			return;
		}
		List<URL> urls = new ArrayList<URL>();
		for (File jar : jars) {
			urls.add(jar.toURI().toURL());
		}
		Thread current = Thread.currentThread();
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), current.getContextClassLoader());
		current.setContextClassLoader(loader);
		if (!EventQueue.isDispatchThread()) {
			try {
				EventQueue.invokeAndWait(() -> Thread.currentThread().setContextClassLoader(loader));
			} catch (InterruptedException | InvocationTargetException e) {
				throw new IOException("Plugins could not be installed", e);
			}
		}
	}
}
