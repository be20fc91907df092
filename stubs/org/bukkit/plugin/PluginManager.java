// Stand-in for the Bukkit server API, which no registry here serves: the plugins the stand-in server loaded, by name.
package org.bukkit.plugin;

import java.util.HashMap;

public class PluginManager extends HashMap<String, Plugin> {
	public Plugin getPlugin(String name) {
		return get(name);
	}
}
