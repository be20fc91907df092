// Stand-in for the Bukkit server API, which no registry here serves.
// The stand-in server: "mvn compile exec:java [folder]" loads the plugin that plugin.yml names, gives it the data
// folder plugins/<name> under the folder (here by default), enables it, then reads console lines until "stop".
package org.bukkit;

import java.io.File;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;

	public Server(File folder) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + name));
		pluginManager.put(name, plugin);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."));
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine() && !console.nextLine().trim().equals("stop")) {
		}
		server.plugin.onDisable();
	}
}
